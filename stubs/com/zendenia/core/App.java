/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Gives access to the managers declared as Spring beans by the platform and its plug-ins.
 */
public class App {

	/** Every bean file shipped under META-INF/spring on the class path. */
	private static final String BEAN_FILES = "classpath*:META-INF/spring/*.xml";

	private static ClassPathXmlApplicationContext context;

	/**
	 * Returns the single bean of the given type, or null when none is declared.
	 */
	public static Object getMgrImplementationFromInterface(Class<?> type) {
		return getContext().getBeanProvider(type).getIfAvailable();
	}

	/**
	 * Loads the bean files on first use.
	 */
	private static synchronized ClassPathXmlApplicationContext getContext() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext(BEAN_FILES);
		}
		return context;
	}
}
