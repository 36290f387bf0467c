/*
 * Stand-in for library.ExpandableLayout (a project-local copy of an expandable-section widget,
 * not served by any registry): a vertical section whose header toggles its content open and
 * closed. Written from the app's calls (ViewUtil, LeaderCheckDetailActivity,
 * LeaderCheckMaintenanceDetailActivity).
 *
 * In XML the header and content come either from the attributes el_headerLayout and
 * el_contentLayout (layout references; they must be declared in the app's res/values, e.g.
 * <declare-styleable name="ExpandableLayout">), or, without them, from the layout's own
 * children: the first child is the header and the second the content.
 */
package library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ExpandableLayout extends LinearLayout {

    public interface OnClick {
        void onClick(boolean isOpen);
    }

    private View headerLayout;
    private View contentLayout;
    private boolean opened;
    private OnClick mOnClick;
    /** The data binding of the content layout, made on the first setDate. */
    private Object contentBinding;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        int headerRes = 0;
        int contentRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("el_headerLayout".equals(name)) {
                    headerRes = attrs.getAttributeResourceValue(i, 0);
                } else if ("el_contentLayout".equals(name)) {
                    contentRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (headerRes != 0) {
            FrameLayout frame = new FrameLayout(context);
            inflater.inflate(headerRes, frame, true);
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setHeader(frame);
        }
        if (contentRes != 0) {
            FrameLayout frame = new FrameLayout(context);
            inflater.inflate(contentRes, frame, true);
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setContent(frame);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without the attributes, the XML children are the header and the content.
        if (headerLayout == null && getChildCount() > 0) {
            setHeader(getChildAt(0));
        }
        if (contentLayout == null && getChildCount() > 1) {
            setContent(getChildAt(1));
        }
    }

    private void setHeader(View header) {
        headerLayout = header;
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClickable(false) on the layout locks the section in its current state.
                if (isClickable() && isEnabled()) {
                    toggle();
                }
            }
        });
    }

    private void setContent(View content) {
        contentLayout = content;
        content.setVisibility(opened ? VISIBLE : GONE);
    }

    private void toggle() {
        if (opened) {
            hide();
        } else {
            show();
        }
        if (mOnClick != null) {
            mOnClick.onClick(opened);
        }
    }

    /** Opens the section, showing its content. */
    public void show() {
        opened = true;
        if (contentLayout != null) {
            contentLayout.setVisibility(VISIBLE);
        }
    }

    private void hide() {
        opened = false;
        if (contentLayout != null) {
            contentLayout.setVisibility(GONE);
        }
    }

    public void setmOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    /** The view holding the content (the frame around el_contentLayout, or the second child). */
    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * Hands the data to the content layout's data binding: the binding class is the one named by
     * the content root's "layout/<name>_0" tag (<package>.databinding.<Name>Binding, made with its
     * static bind(View, ...)), and the data goes to its setter whose parameter type accepts it.
     */
    public void setDate(Object data) {
        if (contentLayout == null || data == null) {
            return;
        }
        try {
            if (contentBinding == null) {
                contentBinding = bindContent();
            }
            if (contentBinding == null) {
                return;
            }
            for (Method m : contentBinding.getClass().getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.getName().startsWith("set") && params.length == 1
                        && params[0] != Object.class && params[0].isInstance(data)) {
                    m.invoke(contentBinding, data);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ExpandableLayout: cannot bind content", e);
        }
    }

    private Object bindContent() throws ReflectiveOperationException {
        View root = contentLayout;
        if (!(root.getTag() instanceof String) && root instanceof FrameLayout
                && ((FrameLayout) root).getChildCount() == 1) {
            root = ((FrameLayout) root).getChildAt(0);
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        String name = ((String) tag).substring("layout/".length());
        name = name.substring(0, name.lastIndexOf('_'));
        StringBuilder className = new StringBuilder(getContext().getPackageName()).append(".databinding.");
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        Class<?> bindingClass = Class.forName(className.toString(), true, getClass().getClassLoader());
        for (Method m : bindingClass.getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (m.getName().equals("bind") && Modifier.isStatic(m.getModifiers())
                    && params.length >= 1 && params[0] == View.class) {
                Object[] args = new Object[params.length];
                args[0] = root;
                return m.invoke(null, args);
            }
        }
        return null;
    }
}
