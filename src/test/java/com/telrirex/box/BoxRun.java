/*
 * Helpers shared by the box's Robolectric tests. backend() must run at the start of each test: it
 * starts the replacement server, reloads its data, resets the login manager and the bus, and waits
 * for the ad SDK's init. await() drives the main looper and is what every helper waiting on a
 * server answer relies on. offline() points the app at a dead port, login() writes a user directly
 * into the local database, and show() and row() put a fragment or a list row on screen without a
 * real pager or layout pass.
 */
package com.telrirex.box;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import butterknife.internal.DebouncingOnClickListener;
import com.telrirex.box.db.DBUser;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.model.LoginManager;
import com.telrirex.box.tools.BusManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.bean.AdSdkConfigBean;
import backend.BoxBackend;

/** What the box's tests share: the backend replacement with fresh data, waiting for answers. */
public final class BoxRun {

    /** Starts the backend with the data as shipped; the login flow idle, with no listeners. */
    public static void backend() {
        BackendServer.start();
        // Reloading box.json gives each test the shipped data again, so records an earlier test
        // added, such as withdraws, are gone.
        BoxBackend.db = BackendServer.data("box.json");
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Tests later assert on isLogining, so it must start false here and not carry over from an
        // earlier test.
        LoginManager.getInstance().isLogining = false;
        // Drops LoginNotice listeners that earlier tests registered; otherwise they would also be
        // called on a later login.
        BusManager.getInstance().getBus().clear();
        // ButterKnife takes no click until its posted re-enable runs; a test's reset looper may have dropped it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // App's start ends with the ad SDK's init toast: let it come before a test looks at toasts.
        boolean[] initEnded = {false};
        // A one-element array lets the anonymous listener set a flag that the lambda below reads,
        // since both may only capture effectively final locals. Either outcome ends the wait.
        AdSdk.checkIsInitFinish(new AdSdk.OnAdSdkCheckInitListener() {
            @Override
            public void onSuccess(AdSdkConfigBean.Data sConfig) {
                initEnded[0] = true;
            }

            @Override
            public void onFailed() {
                initEnded[0] = true;
            }
        });
        await(() -> initEnded[0]);
    }

    /** Runs the main thread's posted work until cond holds (HTTP answers come back there). */
    public static void await(BooleanSupplier cond) {
        // 500 rounds with a 10 ms sleep cap the wait at about five seconds. The condition is
        // checked right after each idle, so await(() -> true) runs the posted work exactly once
        // and returns.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                // The pause gives work on other threads, such as a pending HTTP call, time to post
                // its answer before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * The user pulls the list down (refresh) or up (load more) to the end of the gesture, where the
     * layout calls its listener (its gesture animation doesn't run under Robolectric).
     */
    public static void pull(SmartRefreshLayout refresh, boolean down) {
        try {
            // The direction picks which private field is read. If the library renames it,
            // NoSuchFieldException is thrown and rethrown as IllegalStateException.
            Field f = SmartRefreshLayout.class.getDeclaredField(down ? "mRefreshListener" : "mLoadMoreListener");
            f.setAccessible(true);
            if (down) ((OnRefreshListener) f.get(refresh)).onRefresh(refresh);
            else ((OnLoadMoreListener) f.get(refresh)).onLoadMore(refresh);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The network drops: the backend's address points at a loopback port that nothing listens on. */
    public static void offline() throws IOException {
        // Port 0 asks the system for any free loopback port. The try-with-resources closes the
        // socket on exit, so later connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(BackendServer.SETTING, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    /**
     * Stores a user directly in the local database and sends no login request. Account and token
     * are fixed; only the id is chosen by the caller.
     */
    public static void login(String id) {
        DBUser user = new DBUser();
        user.id = id;
        user.account = "player01";
        user.token = "t";
        SQLiteDbHelper.addUser(user);
    }

    /** A page shown in a started activity, as a pager shows it. */
    public static FragmentActivity show(Fragment page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the page's views exist before the
        // looper runs the work the page posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Binds row i of the list as the list does, and gives its view. */
    @SuppressWarnings("unchecked")
    public static android.view.View row(RecyclerView list, int i) {
        // The unchecked cast lets createViewHolder and bindViewHolder accept a plain ViewHolder;
        // at runtime the adapter still builds its own holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Using the row's view type and then binding position i yields the view the list would
        // show there. The holder is never attached to list and no layout pass runs.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }
}
