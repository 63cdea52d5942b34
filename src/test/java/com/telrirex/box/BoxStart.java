/*
 * Starts the app and reports what it shows instead of asserting. The replacement server starts
 * before the application object, the channel context is swapped in, MainActivity is built, and the
 * main looper is run for about four seconds. Afterwards the visible view tree is printed and drawn
 * into a PNG under target/. print() walks the tree depth-first, and texts() flattens a single list
 * row into one line.
 */
package com.telrirex.box;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.mtchannnel.ChannelApk;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.ui.activity.MainActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Starts the box app as a user does (App, then MainActivity) against the backend replacement,
 * prints what the screen shows and saves a screenshot under target/. -Dbox.type=2 starts the H5
 * mode. Run: mvn test -Dtest=BoxStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoxStart {

    @BeforeClass
    public static void backend() {
        // Before the application starts, so the app reads the replacement's address.
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        // The APK as the channel packer leaves it for promote id 10086 (the id the H5 address carries).
        MCUtils.con = ChannelApk.context(MCUtils.con.getPackageName(), null, "{\"channel\":\"10086\"}");
        // MCUtils.con is replaced before the activity is built, so its whole start sees the packed
        // channel context.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No condition ends this loop early. Forty idles, each followed by a 100 ms sleep, give
        // answers posted from other threads about four seconds to arrive.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("box type " + activity.boxtype + ", backend " + System.getProperty(BackendServer.SETTING));
        // The web view only exists in the H5 mode, so this URL line prints only there.
        WebView web = activity.findViewById(R.id.h5_wb);
        if (web != null) System.out.println("H5 app: " + web.getUrl());
        print(root, "");
        // The bitmap uses the root's laid-out size. On the 360 by 640 dp screen at xhdpi, a
        // density of 2, that is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what makes draw produce real pixels here.
        root.draw(new Canvas(bitmap));
        // boxtype in the file name keeps the two modes' screenshots from overwriting each other.
        File png = new File("target/box-start-" + activity.boxtype + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The shown texts in screen order, a list's rows on one line each. */
    private static void print(View view, String indent) {
        // A hidden view, or one whose visible rect on screen is empty, is skipped along with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // RecyclerView is checked before the general ViewGroup branch because it is also a
        // ViewGroup.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // The count covers every adapter row, while the loop below prints only the rows laid
            // out as children, so the two can differ.
            System.out.println(indent + "list, " + list.getAdapter().getItemCount() + " rows:");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                texts(list.getChildAt(i), texts);
                System.out.println(indent + "  " + String.join(" | ", texts));
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println(indent + text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void texts(View view, List<String> out) {
        // Unlike print, only the view's own visibility is checked, not whether it lies on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with empty text is not a ViewGroup, so it adds nothing to the row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
