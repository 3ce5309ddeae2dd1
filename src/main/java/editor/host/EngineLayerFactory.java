/*
 * Creates a FakeEngineLayer from a context, a player state listener and the engine.
 * TabHostProvider is a separate nested contract that gives access to the normal editor tab host.
 */
package editor.host;

import android.content.Context;

import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.FakeEngineLayer;

public interface EngineLayerFactory {
    public static interface TabHostProvider {
        public NormalEditorHost getTabHost();
    }

    public FakeEngineLayer createFakeLayer(Context context, IPlayerApi.StateListener stateListener, IEnginePro engine);
}
