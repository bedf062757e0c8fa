package br.gov.rn.tce.siai.dp.coleta.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.slf4j.LoggerFactory;

/**
 * Copies JavaBean properties between a form and its bean.
 */
public final class BeanUtil {

	private BeanUtil() {
	}

	/**
	 * For each name, reads the property from the source and writes it to the target, converting
	 * between text and numbers where their types differ. A property whose reading or writing
	 * fails, such as an empty numeric field, is left as it was in the target and the others are
	 * still copied, so the caller's checks can report what is missing.
	 */
	public static void copyBeanProperties(Object from, Object to, String... properties) {
		for (String property : properties) {
			try {
				Method getter = descriptor(from, property).getReadMethod();
				Method setter = descriptor(to, property).getWriteMethod();
				Class<?> type = setter.getParameterTypes()[0];
				Object value = convert(getter.invoke(from), type);

				if (value != null || !type.isPrimitive()) {
					setter.invoke(to, value);
				}
			} catch (Exception e) {
				LoggerFactory.getLogger(BeanUtil.class).debug("propriedade " + property + " não copiada", e);
			}
		}
	}

	private static PropertyDescriptor descriptor(Object bean, String property) throws IntrospectionException {
		for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
			if (descriptor.getName().equals(property)) {
				return descriptor;
			}
		}
		throw new IntrospectionException(property);
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null || type.isPrimitive() || type.isInstance(value)) {
			return value;
		}
		String text = value.toString().trim();
		if (type == String.class) {
			return text;
		}
		if (text.isEmpty()) {
			return null;
		}
		if (type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == Short.class) {
			return Short.valueOf(text);
		}
		if (type == Long.class) {
			return Long.valueOf(text);
		}
		return value;
	}
}
