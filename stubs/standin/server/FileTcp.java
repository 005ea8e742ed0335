/*
 * Part of the stand-in server (see StandInServer): the TCP file server of the SDK's file transfer
 * (com.altarel.tcpserver.info.ProcessHandler, YueyunConfigs.FILE_TCP_UP_DOWN_PORT). It shares its
 * files with the HTTP file server (FileHttp), by file id.
 * Request: byte type (1 upload, 2 upload again, 3 download), int iid, UTF file id, UTF purpose,
 * int key length, key bytes; an upload then sends long length and the bytes and is answered
 * int 0 and UTF the id it is kept under (a new server id for type 1, the given one for type 2; a head
 * portrait, purpose "38", is also the user's head, head_<iid>); a download is answered int 0, long length and the bytes,
 * or int 20 when nothing was uploaded under that id.
 */
package standin.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class FileTcp {

    private static final int NO_FILE = 20;
    /** The purpose of a head portrait's upload (category 3, type 8): kept as the user's head, head_<iid>. */
    private static final String HEAD = "38";

    private final ServerSocket serverSocket;
    private final Map<String, byte[]> files;
    private final AtomicInteger nextId = new AtomicInteger();

    FileTcp(int port, Map<String, byte[]> files) throws IOException {
        this.files = files;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "standin-file-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "standin-file");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            int type = in.readByte();
            int iid = in.readInt();
            String fileId = in.readUTF();
            String purpose = in.readUTF();
            in.readFully(new byte[in.readInt()]);
            if (type == 3) {
                byte[] file;
                synchronized (files) {
                    file = files.get(fileId);
                }
                if (file == null) {
                    out.writeInt(NO_FILE);
                } else {
                    out.writeInt(0);
                    out.writeLong(file.length);
                    out.write(file);
                }
            } else {
                byte[] file = new byte[(int) in.readLong()];
                in.readFully(file);
                // a first upload is kept under an id of the server's own
                String kept = type == 1 ? "s" + nextId.incrementAndGet() + fileId : fileId;
                synchronized (files) {
                    files.put(kept, file);
                    if (HEAD.equals(purpose)) {
                        files.put("head_" + iid, file);
                    }
                }
                out.writeInt(0);
                out.writeUTF(kept);
            }
            out.flush();
        } catch (IOException e) {
            // client gone
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
