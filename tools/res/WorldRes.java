import java.io.IOException;

class WorldRes {
    static void write() throws IOException {
    }
}
