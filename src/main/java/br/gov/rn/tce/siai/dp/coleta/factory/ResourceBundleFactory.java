/*
 * Looks up the images, messages and system bundles by base name on the classpath, using the
 * default locale, on every call.
 */
package br.gov.rn.tce.siai.dp.coleta.factory;

import java.util.ResourceBundle;

public class ResourceBundleFactory {

    public static ResourceBundle getImagesBundle() {
        return ResourceBundle.getBundle("images");
    }

    public static ResourceBundle getMessagesBundle() {
        return ResourceBundle.getBundle("messages");
    }

    public static ResourceBundle getSystemBundle() {
        return ResourceBundle.getBundle("system");
    }

}
