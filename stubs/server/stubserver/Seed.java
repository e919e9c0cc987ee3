// Stand-in back end (see StandInServer): reads the one seed data file, stubs/server/seed.json.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The file is read from the file system relative to the working directory (the project directory
 * when tests or the launcher run). Every "{base}" in it becomes the server's base URL, so seeded
 * image and page URLs point at this server.
 * <p>
 * Top-level keys holding an array of objects are tables (users, shops, products ...); keys holding
 * an object are single settings (app_version, protocols, pages, wechat_codes).
 */
public final class Seed {

    public static final Path FILE = Paths.get("stubs", "server", "seed.json");

    private Seed() {
    }

    public static JsonObject load(String baseUrl) {
        try {
            String text = new String(Files.readAllBytes(FILE), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed data not readable: " + FILE.toAbsolutePath(), e);
        }
    }
}
