/*
 * Drives the cloud template preview fragment inside a plain FragmentActivity under Robolectric.
 * Each test builds a VidTemplate whose extend JSON lists the editable texts, puts it in the
 * argument Bundle, adds the fragment and then idles the looper so the list can fill. The first
 * test edits a text through the dialog kept under the tag "textInput", then taps Done with no
 * photo picked and checks the typed toast. The second test recreates the activity while that
 * dialog is open and checks that the confirmed text still lands in the second row.
 */
package com.dordeno.mobile.cloud.template.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.privatra.status.video.edit.AppDriver;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud template preview page, hosted as its preview screen hosts it (that screen is not in
 * the build yet): the template's texts are listed and edited, Done asks for a photo first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudTemplatePreviewJobsTest {

    @Test
    public void editTextsAndAskForAPhoto() throws Exception {
        // One template image and no photo picked, so the Done tap further down should end in a
        // toast instead of moving on.
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000100001");
        template.setTitle("Rose Hearts");
        template.setSubtype("100");
        template.setTemplateImgLength(1);
        // txtContentList holds two entries and the second is empty, so only the first text is
        // checked to be on screen.
        template.setTemplateExtend("{\"txtContentList\":[\"Happy birthday\",\"\"]}");
        Bundle args = new Bundle();
        args.putParcelable("vidTemplate", template);
        args.putString("template_category_id", "1");
        args.putString("template_category_name", "Love");
        args.putString("template_from", "home");
        // setup() runs create, start and resume, so commitNow below brings the fragment straight
        // to its resumed state and requireView works at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CloudTemplatePreviewFragment page = CloudTemplatePreviewFragment.Companion.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppDriver.idle(300);
        assertTrue(AppDriver.texts(page.requireView()).contains("Happy birthday"));

        ((View) page.requireView().findViewById(AppDriver.id("tv_text_content")).getParent()).performClick();
        AppDriver.idle(300);
        // The edit dialog is found by its tag in the activity's fragment manager, so the page must
        // show it under "textInput".
        DialogFragment input = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("textInput");
        ((EditText) input.requireView().findViewById(AppDriver.id("et_text_input"))).setText("Hi Anna");
        input.requireView().findViewById(AppDriver.id("btn_text_confirm")).performClick();
        AppDriver.idle(300);
        assertTrue(AppDriver.texts(page.requireView()).contains("Hi Anna"));

        page.requireView().findViewById(AppDriver.id("btn_done")).performClick();
        // The toast has a custom view whose pay_txt TextView carries the message. It is compared
        // with the app string looked up by name through getIdentifier.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(AppDriver.id("pay_txt"));
        assertEquals(host.getString(host.getResources().getIdentifier("str_select_1_phont", "string",
                host.getPackageName())), toast.getText().toString());
        // Drawing the screenshot needs the NATIVE graphics mode set on the class.
        AppDriver.screenshot(host.getWindow().getDecorView(), new File("target/screens/cloud_template_preview.png"));
    }

    @Test
    public void textEnteredAcrossARotationReachesItsRow() throws Exception {
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000100002");
        template.setTemplateImgLength(1);
        // Both texts are non-empty so that the second row can be targeted and told apart from the
        // first.
        template.setTemplateExtend("{\"txtContentList\":[\"Happy birthday\",\"Love, Tom\"]}");
        Bundle args = new Bundle();
        args.putParcelable("vidTemplate", template);
        args.putString("template_category_id", "1");
        args.putString("template_category_name", "Love");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CloudTemplatePreviewFragment page = CloudTemplatePreviewFragment.Companion.newInstance(args);
        // Added under the tag "page" so that the fragment can be found again after the activity is
        // recreated.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        AppDriver.idle(300);
        ViewGroup rows = page.requireView().findViewById(AppDriver.id("rv_template_menu_list"));
        // Child index 1 of the RecyclerView is the second row, whose text is the one edited.
        rows.getChildAt(1).performClick();
        AppDriver.idle(300);
        DialogFragment input = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("textInput");
        ((EditText) input.requireView().findViewById(AppDriver.id("et_text_input"))).setText("Love, Anna");

        // Recreation destroys and rebuilds the activity while the typed text exists only in the
        // dialog's EditText.
        controller.recreate();
        AppDriver.idle(300);
        // The earlier references point at destroyed instances, so both the page and the dialog are
        // looked up again by tag.
        page = (CloudTemplatePreviewFragment) controller.get().getSupportFragmentManager().findFragmentByTag("page");
        input = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("textInput");
        input.requireView().findViewById(AppDriver.id("btn_text_confirm")).performClick();
        AppDriver.idle(300);
        // In layout order each row shows a label and then its text. The expected list therefore
        // proves the edit reached the second row and left the first unchanged.
        assertEquals(Arrays.asList("Text1", "Happy birthday", "Text2", "Love, Anna"),
                AppDriver.texts(page.requireView().findViewById(AppDriver.id("rv_template_menu_list"))));
    }
}
