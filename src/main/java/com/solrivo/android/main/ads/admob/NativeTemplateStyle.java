/*
 * Empty style object whose builder only creates a new instance; it has no fields, so every built
 * style is the same.
 */
package com.solrivo.android.main.ads.admob;

/**
 * The style a TemplateView is given. The default builder sets no style, so the template keeps
 * its layout's own look.
 */
public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
