/*
 * Defines the radio message sent between droids: a one-byte type tag, an optional map point, and
 * optional target and source names. toString writes the '@' prologue, then the type byte, then the
 * point's text. withTarget and withTargetAndSource append names separated by '$'. parse reverses
 * that layout and returns null when the prologue is missing.
 */
package team00;

import colony.common.MapPoint;

import java.util.StringTokenizer;

public class Message {

    public static final byte PROLOGUE = (byte) '@';

    public static final byte SET_HOME = (byte) 'H';
    public static final byte ENEMY_HOME = (byte) 'E';
    public static final byte ORE_LOCATION = (byte) 'O';
    public static final byte TERRAIN_REPORT = (byte) 'T';
    public static final byte LAND_TERRAIN = (byte) 'L';
    public static final byte WATER_TERRAIN = (byte) 'W';
    public static final byte MOUNTAIN_TERRAIN = (byte) 'M';
    public static final byte COMMAND_GO = (byte) 'C';
    public static final byte MISSION_COMPLETED = (byte) 'D';
    public static final byte PICKUP_HEMLOCK = (byte) 'P';
    public static final byte TRANSPORT_HEMLOCK = (byte) 'K';

    public static final String DELIMETER = "$";

    private MapPoint mapPoint;
    private byte type;
    private String target;
    private String source;

    public String toString() {
        byte[] header = new byte[2];
        header[0] = PROLOGUE;
        header[1] = type;

        String flatMessage = new String(header);

        // A message without a point is just the two header characters.
        if (mapPoint == null) {
           return flatMessage;
        }

        return flatMessage + mapPoint.toString();
    }

    public String withTarget(String target) {
        return this.toString() + DELIMETER + target;
    }

    public String withTargetAndSource(String target, String source) {
        return this.toString() + DELIMETER + target + DELIMETER + source;
    }

    public boolean equals(Message message) {
        // Compares only the type, ignoring point, target and source. This takes a Message
        // parameter, so collections that call equals(Object) do not use it.
        return type == message.type;
    }

    public byte getType() {
        return type;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public String getTarget() {
        return target;
    }

    public String getSource() {
        return source;
    }

    public static Message parse(String msg) {

        if (((byte) msg.charAt(0)) != PROLOGUE) {
            return null;
        }

        // Splitting on '$' yields the header token first, then the target and the source when they
        // are present.
        StringTokenizer tokenizer = new StringTokenizer(msg, DELIMETER);
        String headerToken = tokenizer.nextToken();

        byte type = (byte) headerToken.charAt(1);
        // The point text runs from index 2 to the end of the header token, which is the part
        // before the first '$'.
        MapPoint mapPoint = MapPoint.parse(msg.substring(2, headerToken.length()));

        String target = null;
        String source = null;

        // When trailing tokens are absent, target and source stay null.
        if (tokenizer.hasMoreTokens()) {
            target = tokenizer.nextToken();
        }

        if (tokenizer.hasMoreTokens()) {
            source = tokenizer.nextToken();
        }

        return new Message(type, mapPoint, target, source);
    }

    public Message(byte type, MapPoint mapPoint) {
        this.type = type;
        this.mapPoint = mapPoint;
        this.target = null;
        this.source = null;
    }

    public Message(byte type, MapPoint mapPoint, String target, String source) {
        this.type = type;
        this.mapPoint = mapPoint;
        this.target = target;
        this.source = source;
    }
}
