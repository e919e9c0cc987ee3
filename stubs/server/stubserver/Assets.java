// Stand-in back end (see StandInServer): the files the seeded URLs name. Images ("{base}/img/NAME")
// are drawn here as one solid colour each (no real art); "{base}/download/NAME" serves an update
// package for the app-update download.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Assets {

    private Assets() {
    }

    static void register(StandInServer s) {
        s.get("/img/", false, req -> Reply.bytes("image/png", image(req.id())));
        s.get("/download/", false, req -> Reply.bytes("application/vnd.android.package-archive", pack(req.id())));
    }

    /** A 96x96 PNG of one colour, the colour following from the name so images tell apart. */
    static byte[] image(String name) throws IOException {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A zip (the container an APK is) holding one entry that names the package. */
    static byte[] pack(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(StandInServer.utf8("stand-in update package " + name + "\n"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
