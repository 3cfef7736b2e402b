/*
 * Lets Retrofit serialize request bodies to JSON and parse response bodies from JSON, using one
 * ObjectMapper for both directions.
 */
package it.lanvelor.tripcitymap.Core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * A {@link Converter} which uses Jackson.
 */
public class JacksonConverter implements Converter {
    private static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";

    private final ObjectMapper mapper;

    public JacksonConverter() {
        this(new ObjectMapper());
    }

    /**
     * Lets a caller supply a preconfigured mapper; the no-argument constructor uses a default
     * ObjectMapper.
     */
    public JacksonConverter(ObjectMapper m) {
        mapper = m;
    }

    /**
     * Turns the reflected Type into a Jackson JavaType, so generic targets such as List<GeoObject>
     * keep their element type. Parse failures, mapping failures and stream errors are all rethrown
     * as ConversionException, which Retrofit reports to callers as a conversion error.
     */
    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
        try {
            JavaType javaType = mapper.getTypeFactory().constructType(type);
            return mapper.readValue(typedInput.in(), javaType);
        } catch (com.google.gson.JsonParseException e) {
            throw new ConversionException(e);
        } catch (JsonMappingException e) {
            throw new ConversionException(e);
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    /**
     * Writes the object as a JSON string, encodes it as UTF-8 bytes and tags them with the JSON
     * content type.
     */
    @Override
    public TypedOutput toBody(Object object) {
        try {
            String json = mapper.writeValueAsString(object);
            return new TypedByteArray(JSON_CONTENT_TYPE, json.getBytes("UTF-8"));
        } catch (JsonProcessingException e) {
            throw new AssertionError(e); // Unexpected.
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // Unexpected.
        }
    }
}
