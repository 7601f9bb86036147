package com.app.nepalivideos.nepali;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/** The app's start (not a test): mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppTest.launch(Paths.get("stubs/videos.tsv")).get();
        ListView lv = activity.fragments[0].getView().findViewById(R.id.lv);
        for (int i = 0; i < lv.getCount(); i++) System.out.println(((Bean) lv.getItemAtPosition(i)).getTitle());
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to target/start.png");
        AppTest.server.stop(0);
    }
}
