/*
 * Stand-in for the game server, a host we do not have. It is not the game: it takes one client
 * on this machine, prints each line the client sends, and sends the client each line of FILE (or
 * of standard input) as it is. It stops when the client leaves.
 *
 *   java stubs/GameServer.java PORT [FILE]
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class GameServer {
    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
             Socket client = server.accept()) {
            System.err.println("client connected");
            Thread printer = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    for (String line; (line = in.readLine()) != null; ) {
                        System.out.println(line);
                    }
                } catch (IOException e) {
                }
                System.err.println("client left");
            });
            printer.start();
            BufferedReader source = new BufferedReader(new InputStreamReader(args.length > 1 ? new FileInputStream(args[1]) : System.in, StandardCharsets.UTF_8));
            OutputStream out = client.getOutputStream();
            for (String line; (line = source.readLine()) != null; ) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            printer.join();
        }
    }
}
