package com.app.nepalivideos.nepali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static HttpServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Serves the data file through the stand-in. */
    static void serve(Path data) throws Exception {
        server = VideoServer.start(data, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    /** Serves the data file, starts MainActivity and waits for the Latest list. */
    static ActivityController<MainActivity> launch(Path data) throws Exception {
        serve(data);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !controller.get().arrayList.isEmpty());
        return controller;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app on "Song 0" to "Song n-1"; extra rows follow them. */
    void start(int videos, String... extra) throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < videos; i++) rows.append("0:").append(10 + i).append("\t2018\tSong ").append(i).append("\tid").append(i).append("\tAbout ").append(i).append('\n');
        for (String row : extra) rows.append(row).append('\n');
        Path data = Files.createTempFile("videos", ".tsv");
        Files.write(data, rows.toString().getBytes());
        controller = launch(data);
        activity = controller.get();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    ListView list(int tab) {
        return activity.fragments[tab].getView().findViewById(tab == 0 ? R.id.lv : R.id.list);
    }

    String row(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    Intent tap(ListView lv, int position) {
        lv.performItemClick(lv, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    void loadMore() {
        activity.fragments[0].getView().findViewById(R.id.button1).performClick();
    }

    /** Leaves MainActivity for the player started by the intent, then comes back. */
    Youtube play(Intent intent, boolean favourite) {
        controller.pause().stop();
        Youtube player = Robolectric.buildActivity(Youtube.class, intent).setup().get();
        if (favourite) player.findViewById(R.id.favourite).performClick();
        controller.restart().resume();
        return player;
    }

    @Test
    public void startShowsTabsSearchAndFirstTenVideos() throws Exception {
        start(14);
        assertEquals("Latest", activity.getActionBar().getTabAt(0).getText());
        assertEquals("Recent", activity.getActionBar().getTabAt(1).getText());
        assertEquals("Favourite", activity.getActionBar().getTabAt(2).getText());
        assertTrue(activity.findViewById(R.id.search) instanceof EditText);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(14, activity.arrayList.size());
        ListView lv = list(0);
        assertEquals(10, lv.getCount());
        assertEquals("Song 9", row(lv, 9, R.id.title));
        assertEquals("0:19", row(lv, 9, R.id.duration));
    }

    @Test
    public void leavingBeforeTheListArrives() throws Exception {
        PausedExecutorService download = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(download);
        serve(Paths.get("stubs/videos.tsv"));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        download.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadMoreAddsTenThenTheRest() throws Exception {
        start(25);
        loadMore();
        assertEquals(20, list(0).getCount());
        loadMore();
        assertEquals(25, list(0).getCount());
        assertEquals("Song 24", row(list(0), 24, R.id.title));
    }

    @Test
    public void entryMissingAKeyEndsParsingKeepingEarlierVideos() throws Exception {
        start(3, "1:00\t2018\tNo description\tidx", "1:00\t2018\tAfter\tidy\tAbout");
        assertEquals(3, activity.arrayList.size());
        assertEquals(3, list(0).getCount());
    }

    @Test
    public void openingALatestVideoPlaysItAndRecordsIt() throws Exception {
        start(14);
        Intent intent = tap(list(0), 2);
        assertEquals(Youtube.class.getName(), intent.getComponent().getClassName());
        assertEquals("id2", intent.getStringExtra("url"));
        assertEquals("Song 2", intent.getStringExtra("title"));
        assertEquals("About 2", intent.getStringExtra("description"));
        assertEquals("Song 2", ((Bean) intent.getSerializableExtra("bean")).getTitle());
        assertEquals(6, ((ArrayList<?>) intent.getSerializableExtra("relatedList")).size());
        assertEquals("id2", new DatabaseHandler(activity).getRecentData().get(0).getUrl());

        Youtube player = play(intent, false);
        WebView web = player.findViewById(R.id.webview);
        assertEquals("https://www.youtube.com/embed/id2", shadowOf(web).getLastLoadedUrl());
        assertEquals("Song 2", ((TextView) player.findViewById(R.id.title)).getText().toString());
        assertEquals("About 2", ((TextView) player.findViewById(R.id.description)).getText().toString());
        ListView related = player.findViewById(R.id.list);
        assertEquals(6, related.getCount());
        related.getAdapter().getView(0, null, related).findViewById(R.id.image).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(((Bean) related.getItemAtPosition(0)).getUrl(), next.getStringExtra("url"));
    }

    @Test
    public void recentListsWatchedVideosNewestFirst() throws Exception {
        start(14);
        assertEquals(0, list(1).getCount());
        play(tap(list(0), 1), false);
        play(tap(list(0), 4), false);
        ListView recent = list(1);
        assertEquals(2, recent.getCount());
        assertEquals("Song 4", row(recent, 0, R.id.title));
        assertEquals("0:14", row(recent, 0, R.id.duration));
        assertEquals("Song 1", row(recent, 1, R.id.title));
        Intent intent = tap(recent, 1);
        assertEquals("id1", intent.getStringExtra("url"));
        assertEquals("About 1", intent.getStringExtra("description"));
    }

    @Test
    public void favouriteButtonAddsToFavouriteTab() throws Exception {
        start(14);
        activity.getActionBar().getTabAt(2).select();
        assertEquals(0, list(2).getCount());
        play(tap(list(0), 3), true);
        ListView favourites = list(2);
        assertEquals(1, favourites.getCount());
        assertEquals("Song 3", row(favourites, 0, R.id.title));
        Intent intent = tap(favourites, 0);
        assertEquals("id3", intent.getStringExtra("url"));
        assertEquals("Song 3", intent.getStringExtra("title"));
        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.image).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("About 3", intent.getStringExtra("description"));
        assertEquals(6, ((ArrayList<?>) intent.getSerializableExtra("relatedList")).size());
    }

    @Test
    public void searchShowsMatchingRowsAndOpensTheTappedOne() throws Exception {
        start(14);
        loadMore();
        ((EditText) activity.findViewById(R.id.search)).setText("SONG 1");
        waitFor(() -> list(0).getCount() == 5);
        assertEquals("0:20", row(list(0), 1, R.id.duration));
        Intent intent = tap(list(0), 1);
        assertEquals("Song 10", intent.getStringExtra("title"));
        assertEquals("About 10", intent.getStringExtra("description"));
        assertEquals("0:20", new DatabaseHandler(activity).getRecentData().get(0).getDuration());
    }

    @Test
    public void searchWithNoMatchOrEmptyTextAfterRecreation() throws Exception {
        start(14);
        controller.recreate();
        activity = controller.get();
        waitFor(() -> !activity.arrayList.isEmpty());
        loadMore();
        EditText search = activity.findViewById(R.id.search);
        search.setText("nothing like this");
        waitFor(() -> list(0).getCount() == 0);
        search.setText("");
        waitFor(() -> list(0).getCount() == 14);
        assertEquals("Song 13", row(list(0), 13, R.id.title));
    }
}
