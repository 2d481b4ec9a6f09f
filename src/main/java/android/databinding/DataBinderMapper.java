/*
 * Turns layout ids into Binding objects by reflection. getDataBinder finds the layout's field name
 * in the app's R.layout, turns it into a class name and tries that name in each package of
 * PACKAGES in turn; getLayoutId goes the other way, from a root's tag to the id.
 * convertBrIdToString reads BR_NAMES, whose order matches the BR constants index for index.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.Field;

/**
 * The mapper the data binding compiler would write: layout to Binding class. The Binding classes
 * follow the compiler's naming (activity_main in a databinding package is ActivityMainBinding),
 * so the class is found from the layout's name instead of from a written-out table. A layout's
 * root carries the tag "layout/&lt;name&gt;_0".
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    private static final String[] PACKAGES = {"com.brinotro.walian", "com.brinotro.news", "com.brinotro.newsflash",
            "com.brinotro.market", "com.brinotro.media", "com.brinotro.settings"};

    private static final String[] BR_NAMES = {"_all", "chainIndexDetail", "coin", "coinDetail", "data", "info",
            "mineInfo", "newsDetail", "update", "userInfo"};

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String name = layoutName(layoutId);
        if (name == null) {
            return null;
        }
        StringBuilder className = new StringBuilder();
        // Each underscore-separated part gets an upper-case first letter, so
        // "home_marque_coinitem2" becomes "HomeMarqueCoinitem2".
        for (String part : name.split("_")) {
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        // The first package that holds the class wins; a missing class only moves the search on to
        // the next package, and null comes back when none has it.
        for (String pkg : PACKAGES) {
            try {
                Class<?> bindingClass = Class.forName(pkg + ".databinding." + className + "Binding");
                return (ViewDataBinding) bindingClass.getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(bindingComponent, view);
            } catch (ClassNotFoundException e) {
                // not in this package
            } catch (ReflectiveOperationException e) {
                // Any other reflective failure, such as a missing (DataBindingComponent, View)
                // constructor or one that throws, is fatal; the constructor's own exception is
                // rethrown when there is one.
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout id of a root tag such as "layout/activity_main_0", or 0.
     */
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        try {
            // Seven skips "layout/" and the last underscore drops the "_0" suffix, so
            // "layout/activity_main_0" looks up the field activity_main.
            return com.brinotro.walian.R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public String convertBrIdToString(int id) {
        // Index 4 gives "data"; negative ids and ids of 10 or more give null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    private static String layoutName(int layoutId) {
        for (Field field : com.brinotro.walian.R.layout.class.getFields()) {
            try {
                if (field.getInt(null) == layoutId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
