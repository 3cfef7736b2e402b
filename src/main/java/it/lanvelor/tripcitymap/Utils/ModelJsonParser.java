/*
 * Turns JSON strings from the server into model objects. Simple types are bound automatically with
 * Jackson or Gson. GeoObject lists and special fields are instead mapped key by key through
 * org.json, so absent keys leave the model's defaults. Every method builds its own parser per call
 * and keeps no state, so the methods are independent. Failures mostly surface as a null return
 * rather than an exception.
 */
package it.lanvelor.tripcitymap.Utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.lanvelor.tripcitymap.Model.Address;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoC;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.LiteChannels;
import it.lanvelor.tripcitymap.Model.MCategory;
import it.lanvelor.tripcitymap.Model.NewMessage;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.Model.SpecialField;
import it.lanvelor.tripcitymap.Model.TimeInfo;
import it.lanvelor.tripcitymap.Model.Update;
import it.lanvelor.tripcitymap.Model.oldMessage;
import it.lanvelor.tripcitymap.analytics.Location2;
import it.lanvelor.tripcitymap.analytics.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelJsonParser {
	
	/**
	 * Unlike the Jackson methods below, this has no catch, so Gson's exception for malformed input
	 * reaches the caller.
	 */
	public GeoObject toGeoObject(String result) {
		Gson re = new Gson();
		
		GeoObject go = re.fromJson(result, GeoObject.class);

		return go;
	}
	
	/**
	 * Each Jackson-based method follows this shape: on an IOException (including parse and mapping
	 * errors) it prints the trace and returns null.
	 */
	public Category toCategory(String result) {
		Category category = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   category = mapper.readValue(result, Category.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return category;
	}
	
	public Channel toChannel(String result) {
		Channel channel = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   channel = mapper.readValue(result, Channel.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return channel;
	}
	
	public LiteChannels toLiteChannels(String result) {
		LiteChannels channels = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   channels = mapper.readValue(result, LiteChannels.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return channels;
	}
	
	public GeoC toGeoC(String result) {
		GeoC geoC = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   geoC = mapper.readValue(result, GeoC.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return geoC;
	}
	
	public News toNews(String result) {
		News news = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   news = mapper.readValue(result, News.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return news;
	}
	
	public MCategory toMCategory(String result) {
		MCategory category = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   category = mapper.readValue(result, MCategory.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return category;
	}
	
	public oldMessage toOldMessage(String result) {
		oldMessage om = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   om = mapper.readValue(result, oldMessage.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return om;
	}
	
	public NewMessage toNewMessage(String result) {
		NewMessage nm = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   nm = mapper.readValue(result, NewMessage.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return nm;
	}
	
	public Update toUpdate(String result) {
		Update update = null;
		
		ObjectMapper mapper = new ObjectMapper();
						
		try {
		   update = mapper.readValue(result, Update.class);
					
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return update;
	}
	
	/**
	 * The string is first parsed into a JSONObject and serialised back, so input that is not a
	 * JSON object fails before Gson runs. Any exception, from either step, yields null.
	 */
	public GeoObject toGeoObjectFromJson(String result) {
		Gson gson = new GsonBuilder().create();
		GeoObject geoobject = null;
									
				try {
					JSONObject jsonObject = new JSONObject(result);
					geoobject = gson.fromJson(jsonObject.toString(), GeoObject.class);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
								
		return geoobject;
	}
	
	/**
	 * Maps each array element into a new GeoObject field by field, keeping the array's order.
	 * Nested address and channelsId are built the same way.
	 */
	public List<GeoObject> toGeoObjectList(String result) {
		
		List<GeoObject> geoobjects = new ArrayList<GeoObject>();
		JSONArray jarray;
		
		try {
			
			jarray = new JSONArray(result);
			
			for(int i = 0; i < jarray.length(); i++) {
				
				JSONObject jobject = jarray.getJSONObject(i);
				GeoObject tripObject = new GeoObject();
				
				if (jobject.has("categoryId"))
					tripObject.setCategoryId(jobject.getString("categoryId"));
				
				if (jobject.has("description"))
					tripObject.setDescription(jobject.getString("description"));
				
				// featured is read as text, and parseBoolean is true only for "true" in any letter
				// case, so any other value gives false.
				if (jobject.has("featured"))
					tripObject.setFeatured(Boolean.parseBoolean(jobject.getString("featured")));
				
				if (jobject.has("id"))
					tripObject.setId(jobject.getString("id"));
				
				if (jobject.has("name"))
					tripObject.setName(jobject.getString("name"));
				
				if (jobject.has("origin"))
					tripObject.setOrigin(jobject.getString("origin"));
				
				// A non-numeric premiumPercentage throws NumberFormatException. The JSONException
				// catch does not handle it, so it reaches the caller.
				if (jobject.has("premiumPercentage"))
					tripObject.setPremiumPercentage(Float.parseFloat(jobject.getString("premiumPercentage")));
				
				if (jobject.has("publicURL"))
					tripObject.setPublicURL(jobject.getString("publicURL"));
				
				if (jobject.has("typology"))
					tripObject.setTypology(jobject.getString("typology"));
				
				// getJSONObject throws if address is not an object, and that sends the whole
				// method to the catch.
				if (jobject.has("address")) {
					JSONObject address = jobject.getJSONObject("address");
					
					Address a = new Address();
					
					if (address.has("addressName"))
						a.setAddressName(address.getString("addressName"));
					
					if (address.has("province"))
						a.setProvince(address.getString("province"));					
					
					if (address.has("city"))
						a.setCity(address.getString("city"));
					
					if (address.has("country"))
						a.setCountry(address.getString("country"));
					
					if (address.has("provinceAbbreviation"))
						a.setProvinceAbbreviation(address.getString("provinceAbbreviation"));
					
					if (address.has("region"))
						a.setRegion(address.getString("region"));
					
					if (address.has("civicNumber"))
						a.setCivicNumber(address.getString("civicNumber"));
					
					if (address.has("zip"))
						a.setZip(address.getString("zip"));
					
					tripObject.setAddress(a);
				}
				
				if (jobject.has("channelsId")) {
					// channelsId must hold an array when present, because getJSONArray throws
					// for any other type.
					JSONArray channels = jobject.getJSONArray("channelsId");
					
					List<String> channelsele = new ArrayList<String>();
					
					// Copies into a list and then an array, keeping the server's order of channel
					// ids.
					for(int i2 = 0; i2 < channels.length(); i2++){
						channelsele.add(i2, channels.getString(i2));
					}
					
					String[] channelsId = new String[channelsele.size()];
					for(int i2 = 0; i2 < channelsele.size(); i2++){
						channelsId[i2] = channelsele.get(i2);
					}
					
					tripObject.setChannelId(channelsId);
				}
				
				// geoInfo is not parsed
				if (jobject.has("geoInfo")) {
				}
				
				// the parsed object is added to the returned list
				geoobjects.add(tripObject);
			}
		} catch (JSONException e) {
			// One bad element discards the whole result: the caller gets null, not a partial list.
			geoobjects = null;
		}
		
		return geoobjects;
	}
	
	/**
	 * Reads the "specialField" array of a JSON object into a SpecialField array of the same
	 * length. Returns null when the key is absent or any JSON error occurs.
	 */
	public SpecialField[] toSpecialFields(String result) {
		
		SpecialField[] fields = null;
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			
			if (jsonObject.has("specialField")) {
				JSONArray jarray = jsonObject.getJSONArray("specialField");
				
				fields = new SpecialField[jarray.length()];
				
				for (int i = 0; i < jarray.length(); i++) {
					
					JSONObject jo = jarray.getJSONObject(i);
					SpecialField field = new SpecialField();
					
					if (jo.has("description"))
						field.setDescription(jo.getString("description"));
					
					if (jo.has("internalID"))
						field.setInternalID(jo.getString("internalID"));
					
					if (jo.has("name"))
						field.setName(jo.getString("name"));
					
					// order and representation are read as text and parsed with Integer.parseInt.
					if (jo.has("order"))
						field.setOrder(Integer.parseInt(jo.getString("order")));
					
					if (jo.has("representation"))
						field.setRepresentation(Integer.parseInt(jo.getString("representation")));
					
					if (jo.has("typology"))
						field.setTypology(jo.getString("typology"));
					
					if (jo.has("timeInfo")) {
						JSONObject ti = jo.optJSONObject("timeInfo");
						TimeInfo ti_ = new TimeInfo();
						
						if (ti.has("creationDate"))
							ti_.setCreationDate(ti.getString("creationDate"));
						
						if (ti.has("lastUpdated"))
							ti_.setLastUpdated(ti.getString("lastUpdated"));
						
						field.setTimeInfo(ti_);
					}
					
					// value is only read when both internalID and value exist. internalID chooses
					// how to decode it: sp_a2 and sp_a5 become int; sp_a4 and sp_a6 become float;
					// sp_a9 is set to null even when present; the first sp_c2 branch stores the
					// raw JSONArray. Unlisted ids leave the value unset.
					if (field.getInternalID() != null) 
						if (jo.has("value")) {
						if (field.getInternalID().equals("sp_a1"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_a2"))
							field.setValue(Integer.parseInt(jo.getString("value")));
						
						else if (field.getInternalID().equals("sp_a3"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_a4"))
							field.setValue(Float.parseFloat(jo.getString("value")));
						
						else if (field.getInternalID().equals("sp_a5"))
							field.setValue(Integer.parseInt(jo.getString("value")));
						
						else if (field.getInternalID().equals("sp_a6"))
							field.setValue(Float.parseFloat(jo.getString("value")));
						
						else if (field.getInternalID().equals("sp_a7"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_a8"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_a9"))
							field.setValue(null);
						
						else if (field.getInternalID().equals("sp_b1"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_b2"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_b4"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_b5"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_c3"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_c2"))
							field.setValue(jo.getJSONArray("value"));
						
						else if (field.getInternalID().equals("sp_b3")) {
							// Each element becomes a Location2: dataAggiornamento goes to name,
							// isSelf to active, prezzo to rating (as a double), and tipoCarburante
							// to note.
							JSONArray jb = jo.getJSONArray("value");
							Location2[] locs = new Location2[jb.length()];
							
							for(int b = 0; b < jb.length(); b++) {
								Location2 l = new Location2();
								
								JSONObject json = jb.getJSONObject(b);
								
								if(json.has("dataAggiornamento"))
									l.setName(json.getString("dataAggiornamento"));
								
								if(json.has("isSelf"))
									l.setActive(Boolean.parseBoolean(json.getString("isSelf")));
								
								if (json.has("prezzo"))
									l.setRating(Double.parseDouble(json.getString("prezzo")));
								
								if (json.has("tipoCarburante"))
									l.setNote(json.getString("tipoCarburante"));
								
								locs[b] = l;
							}
							
							field.setValue(locs);
						}
						
						else if (field.getInternalID().equals("sp_c1"))
							field.setValue(jo.getString("value"));
						
						else if (field.getInternalID().equals("sp_c2")) {
							JSONArray jar = jo.getJSONArray("value");
							String[] vals = new String[jar.length()];
							
							for (int a = 0; a < jar.length(); a++) {
								vals[a] = jar.getString(a);
							}
							
							field.setValue(vals);
						}
						
						else if (field.getInternalID().equals("sp_d1")) {
							// getJSONObject throws unless value is an object, and that
							// JSONException makes the whole method return null.
							JSONObject jar = jo.getJSONObject("value");
							
							Token token = new Token();
							//TODO real value token
							
							field.setValue(token);
						}
						
						else if (field.getInternalID().equals("sp_e1")) {
							// value must be an array; its elements are copied as strings in order.
							JSONArray jar = jo.getJSONArray("value");
							String[] vals = new String[jar.length()];
							
							for (int a = 0; a < jar.length(); a++) {
								vals[a] = jar.getString(a);
							}
							
							field.setValue(vals);
						}
					}
					
					// Every index is filled on the loop's normal path, so a returned array holds
					// no null slots.
					fields[i] = field;
				}
				
			} else
				fields = null;
		} catch (JSONException e) {
			e.printStackTrace();
			// Fields already parsed are dropped, so callers see null for any JSON error.
			fields = null;
		}
		
		return fields;
	}
}
