/*
 * Builds an options object by reflection. The DTO's type string is checked, then appended to a
 * fixed class-name prefix, and that class is created with its no-argument constructor. Each public
 * setter whose property name is a key in the DTO's options map is then called with that map value.
 * Any failure is thrown as a ServiceResponseException for "selfServe", and a rejected or unknown
 * type gets the message "Type ... is not recognized.".
 */
package com.ralnoro.dp.sasui.selfserve;

import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.selfserve.dto.ImportOptionsDto;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Creates a DBMSOptions (or social media Options) instance of the specified type (DB2, Oracle, etc),
 * sets the options, and returns the object.
 */
public class ImportOptionsFactory {
	
	public Object newInstance(ImportOptionsDto dto, boolean isSocialMedia) {
		
		Object				instClass		= null;
		String				thisKey			= null;
		Object				thisValue		= null;
		String				type			= null;
	
		try {
			type = dto.getType();
			// Only ASCII letters, digits and underscores get through, so the type can do no more
			// than fill the class-name suffix; anything else is reported the same way as a missing
			// class.
			if (!isSimpleName(type))
				throw new ClassNotFoundException(String.valueOf(type));
			String optionsClassName = null;;
			// With the social media flag, "Twitter" becomes
			// com.ralnoro.bicommon.admin.services.client.TwitterOptions; without it, "Oracle"
			// becomes com.ralnoro.bicommon.admin.services.client.DBMSOptionsOracle.
			if(isSocialMedia)
				optionsClassName = "com.ralnoro.bicommon.admin.services.client."+ type +"Options";
			else
				optionsClassName = "com.ralnoro.bicommon.admin.services.client.DBMSOptions" + type;
			
			Class<?> optionsClass = Class.forName(optionsClassName);
			if (optionsClass != null)
				instClass = optionsClass.newInstance();

			Method[] methods = optionsClass.getMethods();
			Map<String, Object> options = dto.getOptions();
			for (int i = 0; i < methods.length; i++) {
				Method m = methods[i];
				if (m.getName().startsWith("set")) {
					// Turns a setter name into a map key by dropping "set" and lowercasing the
					// next letter, so setFooBar looks up fooBar; keys with no matching setter are
					// never read.
					thisKey = m.getName().substring(3,4).toLowerCase() + m.getName().substring(4);
					if (options.containsKey(thisKey)) {
						thisValue = options.get(thisKey);
						try {
							m.invoke(instClass, thisValue);
						} catch (Exception e) {
							throw new ServiceResponseException.Builder("selfServe").cause(e).build();
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			throw new ServiceResponseException.Builder("selfServe").message("Type " + type + " is not recognized.").cause(e).build();
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("selfServe").cause(e).build();
		}
		return instClass;
	}

	private static boolean isSimpleName(String name) {
		if (name == null || name.isEmpty())
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_'))
				return false;
		}
		return true;
	}
}
