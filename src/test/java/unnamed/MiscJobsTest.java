/*
 * Covers several small helpers. TextFileWriter replaces a file's content and returns false where
 * it cannot write. StripEffect squeezes a bitmap and shades its strips by progress. The project's
 * ArrayTypeAdapter and JsonAdapterAnnotationFactory plug into Gson, which reads and writes arrays
 * and @JsonAdapter fields through them. ActionBarView passes its click both to the d6 view and to
 * its own listener.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.camera.koo.kaka.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textFileWriterOverwritesAndFailsWhereItCannotWrite() throws IOException {
        File file = new File(context.getFilesDir(), "note.txt");
        TextFileWriter writer = new TextFileWriter(context);
        // A second write replaces the first, leaving exactly "new".
        assertTrue(writer.writeFile(file.getPath(), "first line"));
        assertTrue(writer.writeFile(file.getPath(), "new"));
        assertEquals("new", new String(Files.readAllBytes(file.toPath())));
        // The parent path is a regular file, so the write fails and returns false instead of
        // throwing.
        assertFalse(writer.writeFile(new File(file, "inside-a-file.txt").getPath(), "x"));
    }

    @Test
    public void stripEffectSqueezesAndShadesItsStripsByProgress() {
        Bitmap source = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        StripEffect effect = new StripEffect(context);
        // At progress 0.5 an 80 by 40 bitmap comes out 40 by 40: the width is halved.
        Bitmap half = effect.render(source, 0.5f);
        assertEquals(40, half.getWidth());
        assertEquals(40, half.getHeight());

        Canvas canvas = new Canvas();
        effect.drawStrips(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        // Eight strips are drawn; the first has alpha (int)(127 * 0.8) = 101 and the second keeps
        // 127.
        assertEquals(8, drawn.getRectPaintHistoryCount());
        assertEquals((int) (127 * 0.8f), Color.alpha(drawn.getDrawnRect(0).paint.getColor()));
        assertEquals(127, drawn.getDrawnRect(1).paint.getAlpha());

        // At progress 0 no strip is drawn.
        effect.setProgress(0f);
        Canvas none = new Canvas();
        effect.drawStrips(none);
        assertEquals(0, ((ShadowLegacyCanvas) shadowOf(none)).getRectPaintHistoryCount());
    }

    /**
     * Written and read as one "x;y" string by PointAdapter instead of as an object.
     */
    @JsonAdapter(PointAdapter.class)
    static class Point {
        int x;
        int y;
    }

    /** Built only by the instance creator that the project's factory is given. */
    static class PointAdapter extends TypeAdapter<Point> {
        /**
         * Goes between x and y when writing; read passes it to split, which takes a regular
         * expression.
         */
        final String separator;

        PointAdapter(String separator) {
            this.separator = separator;
        }

        @Override
        public void write(JsonWriter out, Point p) throws IOException {
            out.value(p.x + separator + p.y);
        }

        @Override
        public Point read(JsonReader in) throws IOException {
            // Input without a separator leaves one part, so parts[1] throws.
            String[] parts = in.nextString().split(separator);
            Point p = new Point();
            p.x = Integer.parseInt(parts[0]);
            p.y = Integer.parseInt(parts[1]);
            return p;
        }
    }

    /**
     * Base and Sub show that array elements are written by their runtime type, with Sub's own
     * field before the inherited one.
     */
    static class Base {
        int a = 1;
    }

    static class Sub extends Base {
        int b = 2;
    }

    static class Shape {
        Point corner;
        String[] names;
    }

    @Test
    public void gsonReadsArraysAndAnnotatedFieldsThroughTheProjectAdapters() {
        // The instance creator map builds PointAdapter with ";", which is how the @JsonAdapter
        // annotation gets an adapter that has no no-argument constructor.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(ArrayTypeAdapter.FACTORY)
                .registerTypeAdapterFactory(new JsonAdapterAnnotationFactory(new ConstructorConstructor(
                        Collections.<Type, InstanceCreator<?>>singletonMap(PointAdapter.class, t -> new PointAdapter(";")),
                        true, Collections.emptyList())))
                .create();
        assertTrue(gson.getAdapter(int[].class) instanceof ArrayTypeAdapter);
        assertArrayEquals(new int[]{1, 2, 3}, gson.fromJson("[1,2,3]", int[].class));
        assertEquals("[4,5]", gson.toJson(new int[]{4, 5}));
        // A JSON null gives a null array.
        assertNull(gson.fromJson("null", int[].class));
        assertEquals("[{\"a\":1},{\"b\":2,\"a\":1}]", gson.toJson(new Base[]{new Base(), new Sub()}));

        // The nested corner is read through PointAdapter via its annotation, and the null in names
        // is kept; after changing x to 7, writing gives "7;4".
        Shape shape = gson.fromJson("{\"corner\":\"3;4\",\"names\":[\"a\",null]}", Shape.class);
        assertEquals(4, shape.corner.y);
        assertArrayEquals(new String[]{"a", null}, shape.names);
        shape.corner.x = 7;
        assertEquals("{\"corner\":\"7;4\",\"names\":[\"a\",null]}", gson.toJson(shape));
    }

    @Test
    public void actionBarViewForwardsItsClickToMoreAndReportsIt() {
        ActionBarView bar = new ActionBarView(context);
        final int[] calls = new int[2];
        bar.rootView.findViewById(R.id.d6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls[0]++;
            }
        });
        bar.listener = new BaseView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                calls[1]++;
            }
        };
        // One click on cz reaches both d6's listener and the bar's listener, once each.
        bar.findViewById(R.id.cz).performClick();
        assertArrayEquals(new int[]{1, 1}, calls);
    }
}
