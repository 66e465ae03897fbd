package com.dalmelix.dalmelix;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.dalmelix.dalmelix.activity.StudentDetailActivity;
import com.dalmelix.dalmelix.models.ListItemsModel;
import com.dalmelix.dalmelix.stub.SchoolServer;
import com.dalmelix.dalmelix.utils.PreferenceHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsScratchTest {
    SchoolServer server;
    @Before public void up() throws Exception { server = TestSupport.startServer(); }
    @After public void down() { server.stop(); }

    @Test public void home() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dalmelix.dalmelix.com.squareup.picasso");
        TestSupport.signIn(0);
        StudentDetailActivity a = Robolectric.buildActivity(StudentDetailActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> PreferenceHelper.getFromPreference(a, "home_message_count5101", 0) == 2));
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_scroll_msg)).getText().length() > 0);
        System.out.println("SCROLL " + ((TextView) a.findViewById(R.id.tv_scroll_msg)).getText());
        for (ListItemsModel m : StudentDetailActivity.listModels) System.out.println("TILE " + m.getName() + " " + m.getClick() + " " + m.getMsg());
        System.out.println("NAME " + ((TextView) a.findViewById(R.id.tv_profile_name)).getText());
    }
}
