/*
 * While the screen is started, one socket both sends and receives. onStart binds it through
 * listen, which starts a receiver thread, and then starts a Timer that announces this device's
 * counts every 2000 ms and drops expired rows. onStop cancels the timer and closes the socket,
 * which ends the thread. Both background threads touch the adapter only through runOnUiThread. A
 * message is five fields joined by ';': id, model, history count, favorite count and word-of-day
 * count.
 */
package com.solrivo.android.main.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import adapter.DeviceLogAdapter;
import app.model.DeviceInfo;
import data.Database;

import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The devices near by that run the app, with their history, favorite and log view counts. Every
 * device announces its own counts with Util.sendUdpMessage (port 5001) to each address of the
 * setting "udp_addresses" (comma-separated), and listens on the first of them that it can take.
 */
public class NearbyDevicesActivity extends AppCompatActivity {

    /**
     * Used when the setting is unset; two loopback addresses let two copies on one machine each
     * bind one.
     */
    static final String DEFAULT_ADDRESSES = "127.0.0.1,127.0.0.2";

    DeviceLogAdapter adapter;
    DatagramSocket socket;
    Timer timer;
    /**
     * A random non-negative id that tells this device's own packets apart from other devices'.
     */
    final int deviceId = new Random().nextInt(Integer.MAX_VALUE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_list);
        setTitle("Nearby devices");
        adapter = new DeviceLogAdapter(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each address is trimmed at each use, so spaces after the commas are allowed.
        final String[] addresses = PrefStore.getString(this, "udp_addresses", DEFAULT_ADDRESSES).split(",");
        // A null database makes every announced count 0 instead of stopping the announcements.
        final Database db = Util.openWordDatabase(this);
        listen(addresses);
        timer = new Timer();
        // With no delay the first announcement goes out at once; the task then runs on the Timer's
        // own thread, off the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String message = deviceId + ";" + Build.MODEL + ";"
                        + (db == null ? 0 : Util.countRecentHistory(db)) + ";"
                        + (db == null ? 0 : Util.countFavorites(db)) + ";"
                        + (db == null ? 0 : Util.countWordOfDay(db));
                // A failure for one address, such as a name that does not resolve, is printed and
                // the remaining addresses are still tried.
                for (String address : addresses) {
                    try {
                        Util.sendUdpMessage(socket, message, InetAddress.getByName(address.trim()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // removeExpired is posted to the UI thread because the adapter belongs to the
                // list; it follows every announcement round.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeExpired();
                    }
                });
            }
        }, 0, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops further runs; the next onStart makes a new Timer and a new socket.
        timer.cancel();
        if (socket != null)
            socket.close();
    }

    // Takes the first address that no other device on this machine holds yet.
    void listen(String[] addresses) {
        // Reset so that if no bind succeeds, socket stays null instead of keeping the socket
        // closed by the last onStop.
        socket = null;
        for (String address : addresses) {
            try {
                // Binds port 5001 on the given address; the loop stops at the first success.
                socket = new DatagramSocket(new InetSocketAddress(address.trim(), 5001));
                break;
            } catch (Exception e) {
                // a taken address is expected: the next one is tried
                if (!(e instanceof BindException))
                    e.printStackTrace();
            }
        }
        // With no bound address no receiver thread starts, so no other device will appear.
        if (socket == null)
            return;
        // The thread keeps its own reference, so a later listen that replaces socket cannot make
        // it read a different socket.
        final DatagramSocket receiving = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Packets longer than 1024 bytes are cut to the buffer; reusing the buffer works
                // because each text is decoded from it before the next receive.
                byte[] buffer = new byte[1024];
                while (!receiving.isClosed()) {
                    try {
                        // A fresh packet each time restores the full buffer length, which receive
                        // shrinks to the size of the last packet.
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        receiving.receive(packet);
                        // For example "123;ModelX;4;2;7" gives [123, ModelX, 4, 2, 7]; fewer than
                        // five parts or a field that is not a number throws, and the catch skips
                        // that packet.
                        String[] parts = new String(packet.getData(), 0, packet.getLength(), "UTF-8").split(";");
                        int id = Integer.parseInt(parts[0]);
                        // A device hears its own announcements too.
                        if (id == deviceId)
                            continue;
                        final DeviceInfo info = new DeviceInfo(parts[1], id, packet.getAddress().getHostAddress(),
                                Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // containsDevice decides whether a device seen before is updated
                                // in place or a new one is appended.
                                if (adapter.containsDevice(info))
                                    adapter.updateDevice(info);
                                else
                                    adapter.addDevice(info);
                            }
                        });
                    } catch (Exception e) {
                        // onStop closes the socket, which ends the wait for a packet
                        if (!receiving.isClosed())
                            e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
