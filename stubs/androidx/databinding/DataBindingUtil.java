// Stand-in for the androidx.databinding runtime's DataBindingUtil (databinding-runtime is not served). It inflates a
// layout and asks the app's hand-written DataBinderMapperImpl classes (and the mappers they depend on) for its binding.
// A root view inflated from a layout without a data-binding tag gets "layout/<name>_0", the tag the mappers check.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    /** The app's module mappers, found by name; each adds the mappers it depends on. */
    private static final String[] APP_MAPPERS = {
            "com.dordeno.dorritro.home.DataBinderMapperImpl",
            "com.dordeno.dorritro.base.DataBinderMapperImpl",
            "com.dordeno.dorritro.search.DataBinderMapperImpl",
            "com.garvotia.mast.DataBinderMapperImpl",
            "com.garvotia.mast.studio.DataBinderMapperImpl",
            "com.selterel.garvotia.module.tool.editor.DataBinderMapperImpl",
    };
    private static List<DataBinderMapper> mappers;
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            List<Class<?>> seen = new ArrayList<>();
            for (String name : APP_MAPPERS) {
                try {
                    add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance(), seen);
                } catch (ReflectiveOperationException | LinkageError e) {
                    // a module whose mapper is not in the build binds nothing
                }
            }
        }
        return mappers;
    }

    private static void add(DataBinderMapper mapper, List<Class<?>> seen) {
        if (seen.contains(mapper.getClass())) {
            return;
        }
        seen.add(mapper.getClass());
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency, seen);
        }
    }

    /**
     * defaultComponent is never assigned in this stub, so this is always null. In the library,
     * setDefaultComponent can change it.
     */
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent component) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            int endChildren = parent.getChildCount();
            if (endChildren - startChildren == 1) {
                return bind(component, parent.getChildAt(endChildren - 1), layoutId);
            }
            View[] children = new View[endChildren - startChildren];
            for (int i = 0; i < children.length; i++) {
                children[i] = parent.getChildAt(i + startChildren);
            }
            return bind(component, children, layoutId);
        }
        return bind(component, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, defaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
                                                               DataBindingComponent component) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        int count = content.getChildCount();
        // Content with more or fewer than one child gives null here. The library binds all of the
        // content's children as an array.
        return count == 1 ? bind(component, content.getChildAt(0), layoutId) : null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        // Here an untagged root gets a tag built from the layout's entry name. The library relies
        // on tags written into the layout at build time.
        if (root.getTag() == null && layoutId != 0) {
            root.setTag("layout/" + root.getResources().getResourceEntryName(layoutId) + "_0");
        }
        if (layoutId == 0 && root.getTag() instanceof String) {
            for (DataBinderMapper mapper : mappers()) {
                layoutId = mapper.getLayoutId((String) root.getTag());
                if (layoutId != 0) {
                    break;
                }
            }
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots, int layoutId) {
        for (int i = 0; i < roots.length; i++) {
            if (roots[i].getTag() == null && layoutId != 0) {
                roots[i].setTag("layout/" + roots[i].getResources().getResourceEntryName(layoutId) + "_" + i);
            }
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }
}
