/*
 * Stand-in for android.databinding.DataBindingUtil (the data-binding runtime, served only from
 * Google's repository). The layout-to-binding mapping, generated into an app normally, follows the
 * generator's naming: the root's tag "layout/<name>_0" names <package>.databinding.<Name>Binding,
 * which is made with its static bind(View, DataBindingComponent).
 */
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        String tag = (String) root.getTag();
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        StringBuilder className = new StringBuilder(activity.getPackageName()).append(".databinding.");
        for (String part : name.split("_")) {
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            Class<?> bindingClass = Class.forName(className.append("Binding").toString());
            return (T) bindingClass.getMethod("bind", View.class, DataBindingComponent.class).invoke(null, root, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + name, e);
        }
    }
}
