/*
 * Checks a JSON serializer built by JsonEncoderBuilder: object encoders write named fields in the
 * order they are added, a value encoder writes a single value, and built-in encoders handle
 * strings, booleans, numbers and Date. It also checks the error for a type with no encoder. It
 * checks that a setting changed on the builder after createSerializer still reaches that
 * serializer. It also checks that one serializer writes dates correctly from four threads at once.
 */
package json.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import encoding.EncodingException;
import encoding.ObjectEncoder;
import encoding.Serializer;
import encoding.TokenWriter;
import encoding.ValueEncoder;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class JsonEncoderBuilderTest {
    static final class Badge {
        final String title;

        Badge(String title) {
            this.title = title;
        }
    }

    static final class Player {
        /**
         * The quotes come out escaped as \" in the expected JSON.
         */
        String name = "Ann \"A\"";
        boolean vip = true;
        /**
         * 1000 ms after the epoch, written in UTC as 1970-01-01T00:00:01.000Z.
         */
        Date joined = new Date(1000);
        int level = 7;
        Badge badge = new Badge("gold");
    }

    private static JsonEncoderBuilder builder() {
        return new JsonEncoderBuilder()
            .registerObjectEncoder(Player.class, (ObjectEncoder<Player>) (player, context) -> {
                context.add("name", player.name);
                context.add("vip", player.vip);
                context.add("joined", player.joined);
                context.add("level", player.level);
                context.add("badge", player.badge);
            })
            .install(registry -> registry.registerValueEncoder(Badge.class,
                (ValueEncoder<Badge, TokenWriter>) (badge, writer) -> writer.value(badge.title)));
    }

    @Test
    public void serializesThroughRegisteredAndBuiltInEncoders() {
        assertEquals("{\"name\":\"Ann \\\"A\\\"\",\"vip\":true,\"joined\":\"1970-01-01T00:00:01.000Z\","
            + "\"level\":7,\"badge\":\"gold\"}", builder().createSerializer().serialize(new Player()));
    }

    @Test
    public void unregisteredTypeFailsWithItsName() {
        EncodingException e = assertThrows(EncodingException.class,
            () -> new JsonEncoderBuilder().createSerializer().serialize(new Player()));
        // The name in the message has a dot before Player, not the $ that Class.getName gives a
        // nested class.
        assertEquals("Couldn't find encoder for type json.encoder.JsonEncoderBuilderTest.Player", e.getMessage());
    }

    @Test
    public void prettyPrintReachesASerializerMadeBefore() {
        JsonEncoderBuilder builder = new JsonEncoderBuilder()
            .registerObjectEncoder(Badge.class, (ObjectEncoder<Badge>) (badge, context) -> context.add("title", badge.title));
        Serializer serializer = builder.createSerializer();
        builder.setPrettyPrint(true);
        // Two-space indent and a space after the colon, though pretty print was switched on after
        // the serializer was made.
        assertEquals("{\n  \"title\": \"gold\"\n}", serializer.serialize(new Badge("gold")));
    }

    @Test
    public void datesFromSeveralThreadsAtOnceComeOutRight() throws Exception {
        Serializer serializer = new JsonEncoderBuilder().createSerializer();
        List<String> wrong = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // thread t writes dates in year 1970 + t, each a day apart
            final long base = LocalDate.of(1970 + t, 1, 1).toEpochDay() * 86400000L;
            final String year = String.valueOf(1970 + t);
            threads.add(new Thread(() -> {
                for (int day = 0; day < 3000; day++) {
                    // day % 365 keeps every date in the thread's own year, leap 1972 included;
                    // 3000 passes go round the year about eight times.
                    String json = serializer.serialize(new Date(base + (day % 365) * 86400000L));
                    if (!json.startsWith("\"" + year + "-") || !json.endsWith("T00:00:00.000Z\"")) {
                        // ArrayList is not thread-safe, so additions from the four threads are
                        // locked.
                        synchronized (wrong) {
                            wrong.add(json);
                        }
                    }
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // Compared with an empty list so a failure prints the wrong strings.
        assertEquals(new ArrayList<String>(), wrong);
    }
}
