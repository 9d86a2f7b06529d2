/*
 * Test helpers that reach the grab tab, the second page of the main screen, and read its state.
 * session prepares a logged-in runner with a saved real-name record and the location permission,
 * and is called before open. open builds MainActivity and taps the bottom bar's second item. The
 * other helpers read the list, the receiving switch, the location listeners and the dialogs the
 * tab shows, or tap a tip dialog's confirm button.
 */
package com.ce.runner.main_assign.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.api_realname.model.RealNameModel;
import com.ce.runner.main.view.MainActivity;
import com.ce.runner.support.ServerSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the grab tab through the main screen, by its bottom bar.
 */
class GrabTab {

    static AssignFragment open() {
        // setup drives the activity through create, start and resume, so the fragments exist
        // before the bottom bar is tapped.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mViewPagerContent);
        ((ViewGroup) activity.findViewById(R.id.mBottomBarLayout)).getChildAt(1).performClick();
        // Idling the main looper lets the work the tap queued run before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 matches the bottom bar child tapped above.
        return (AssignFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
    }

    /**
     * Logs the seeded runner in and keeps its real-name record as the main screen does; the
     * location permission is granted.
     */
    static void session(StandInServer server, String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServerSupport.login(server, phone);
        // The record is held in an AtomicReference so the lambda polled by waitFor can read what
        // the callback stores.
        final AtomicReference<QueryRealNameResBean> record = new AtomicReference<>();
        new RealNameModel().queryRealName(new OnHttpCallBack<QueryRealNameResBean>() {
            @Override
            public void onSuccessful(QueryRealNameResBean bean) {
                record.set(bean);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
            }
        });
        ServerSupport.waitFor(() -> record.get() != null);
        // Saves the record as the main screen does, so the tab's real-name check finds it.
        AppParams.saveRealNameInfo(record.get());
    }

    /** Whether a location client listens to the device's GPS. */
    static boolean locating() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Any registered listener counts as locating, since the shadow records each listener
        // passed to requestLocationUpdates.
        return !shadowOf(manager).getRequestLocationUpdateListeners().isEmpty();
    }

    static Switch receivingSwitch(AssignFragment fragment) {
        return fragment.ntb.findViewById(R.id.sw_NormalTitleBar_Right);
    }

    static int rows(AssignFragment fragment) {
        return fragment.mRecyclerView.getAdapter().getItemCount();
    }

    /** A row of the list, laid out. */
    static View row(AssignFragment fragment, int position) {
        // A measure and layout at a fixed 720 by 1280 size make the RecyclerView create holders
        // for visible positions; without them findViewHolderForAdapterPosition finds none.
        fragment.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        fragment.mRecyclerView.layout(0, 0, 720, 1280);
        return fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Whether no dialog shows, the loading one of a request included. */
    static boolean noDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing decides.
        return dialog == null || !dialog.isShowing();
    }

    /** Message of the tip dialog on top. */
    static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog shows or the one on top has no content view.
        TextView message = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.tv_MainDialog_Content);
        return message == null ? null : message.getText().toString();
    }

    /** Taps the tip dialog's confirm button. */
    static void confirm() {
        // Expects a dialog to have been shown; with none, the lookup throws a
        // NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_MainDialog_True).performClick();
    }
}
