package events;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named event for the game: its values go as one JSON object to the method of that name on the
 * game object {@link #RECEIVER}.
 */
public final class EventMessage {
  public static final String RECEIVER = "NativeEvents";

  private final String name;
  private final Map<String, Object> values = new LinkedHashMap<>();

  public EventMessage(String name) {
    this.name = name;
  }

  public EventMessage put(String key, Object value) {
    values.put(key, value);
    return this;
  }

  public void send() {
    UnityPlayer.UnitySendMessage(RECEIVER, name, new Gson().toJson(values));
  }
}
