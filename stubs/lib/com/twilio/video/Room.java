/*
 * Stand-in for the Twilio Programmable Video SDK (com.twilio:video-android, which no registry here
 * serves): the room a video call joins. It carries no media and talks to no server: connect()
 * reports CONNECTED on the main looper, disconnect() reports DISCONNECTED.
 */
package com.twilio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Room {

    public enum State { CONNECTING, CONNECTED, DISCONNECTED }

    public interface Listener {
        void onConnected(Room room);

        void onDisconnected(Room room);
    }

    private final String name;
    private final Listener listener;
    private State state = State.CONNECTING;

    private Room(String name, Listener listener) {
        this.name = name;
        this.listener = listener;
    }

    public static Room connect(Context context, String roomName, Listener listener) {
        final Room room = new Room(roomName, listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (room.state == State.CONNECTING) {
                    room.state = State.CONNECTED;
                    room.listener.onConnected(room);
                }
            }
        });
        return room;
    }

    public String getName() {
        return name;
    }

    public void disconnect() {
        if (state != State.DISCONNECTED) {
            state = State.DISCONNECTED;
            listener.onDisconnected(this);
        }
    }
}
