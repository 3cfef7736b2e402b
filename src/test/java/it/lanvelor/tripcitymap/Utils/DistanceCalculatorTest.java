package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DistanceCalculatorTest {

    @Test
    public void distanceMetersIsTheGeodesicDistanceInMeters() {
        DistanceCalculator calculator = new DistanceCalculator();
        // Piazza del Duomo, Milan to Piazza Venezia, Rome: about 477 km on the ellipsoid
        double meters = calculator.distanceMeters(45.4642, 9.1900, 41.8960, 12.4823);
        assertEquals(477000, meters, 3000);
        assertEquals(0, calculator.distanceMeters(45.0, 9.0, 45.0, 9.0), 0.001);
    }
}
