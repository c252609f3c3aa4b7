import java.io.IOException;

class ActorRes {
    static void write() throws IOException {
    }
}
