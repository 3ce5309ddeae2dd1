package app.dalritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The export chooser as the editor service opens it (showHDExpDialog): 720p and 480p rows, 480p
 * exports at once, 720p asks for pro or a reward ad first and closing that falls back to 480p.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportChooserJobsTest {

    private final List<String> calls = new ArrayList<>();

    private final OnExpItemClickCB callback = new OnExpItemClickCB() {
        @Override
        public void onResolutionClick(ExportItemInfo itemInfo) {
            calls.add("resolution " + itemInfo.getExportType());
        }

        @Override
        public void onExportFreeItemClick(ExportItemInfo itemInfo) {
            calls.add("export " + itemInfo.getExportType());
        }

        @Override
        public void onWatchVideo() {
            calls.add("watch");
        }

        @Override
        public void onGotoGpPro() {
            calls.add("pro");
        }
    };

    private ExportChooseDialog openChooser() throws Exception {
        FragmentActivity home = (FragmentActivity) AppDriver.startToHome();
        ExportUnlockDialogs.Launcher.showExportDialog(home, ExportUnlockDialogs.UNLOCK_TYPE_PRO, callback, true);
        AppDriver.idle(500);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExportChooseDialog) {
                return (ExportChooseDialog) fragment;
            }
        }
        throw new AssertionError("no export chooser shown");
    }

    private static View row(ExportChooseDialog chooser, int position) {
        RecyclerView list = chooser.getView().findViewById(AppDriver.id("recycle_view"));
        return list.getChildAt(position);
    }

    @Test
    public void chooser480ExportsAtOnce() throws Exception {
        ExportChooseDialog chooser = openChooser();
        View root = chooser.getDialog().getWindow().getDecorView();
        AppDriver.screenshot(root, new File("target/screens/export_chooser.png"));
        List<String> texts = AppDriver.texts(root);
        assertTrue(texts.toString(), texts.get(0).contains("720p") && texts.get(1).contains("480p"));
        // only the 720p row carries the lock
        assertEquals(View.VISIBLE, row(chooser, 0).findViewById(AppDriver.id("iv_export_lock")).getVisibility());
        assertEquals(View.GONE, row(chooser, 1).findViewById(AppDriver.id("iv_export_lock")).getVisibility());

        row(chooser, 1).performClick();
        AppDriver.idle(500);
        assertEquals(List.of("resolution 0", "export 0"), calls);
        assertFalse(chooser.isAdded());
    }

    @Test
    public void chooser720AsksToUnlockAndClosingExports480() throws Exception {
        ExportChooseDialog chooser = openChooser();
        row(chooser, 0).performClick();
        AppDriver.idle(500);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        AppDriver.screenshot(unlock.getWindow().getDecorView(), new File("target/screens/export_unlock_hd.png"));
        // unpaid and with no reward ad, the user closes the offer: a free 480p export follows
        unlock.findViewById(AppDriver.id("tv_cancel")).performClick();
        AppDriver.idle(800);
        assertEquals(List.of("resolution 1", "export 0"), calls);
    }
}
