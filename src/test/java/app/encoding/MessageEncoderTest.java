/*
 * Encodes one message through MessageEncoder and compares the result byte for byte with the
 * protocol buffer wire format. Each test registers encoders as lambdas in two maps keyed by class.
 * Object encoders write fields of their own, and value encoders write a single value in place of
 * the object. encode() adds the top-level message's encoder, builds the encoder with the fallback
 * for unregistered types, and returns the bytes. Every field comes from field(tag), whose Protobuf
 * config supplies the tag number used on the wire.
 */
package app.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Messages in the protocol buffer wire format, bytes worked out by hand. */
public class MessageEncoderTest {
  /**
   * Empty marker classes: Nested is routed through the object encoders and Code through the value
   * encoders.
   */
  private static final class Nested {}

  private static final class Code {}

  /**
   * An enum without ProtoEnum, beside Numbered, which reports its own number, 7.
   */
  private enum Plain { ZERO, ONE, TWO }

  private enum Numbered implements ProtoEnum {
    SEVEN;

    @Override
    public int getNumber() {
      return 7;
    }
  }

  /**
   * Kept as fields so a test can register nested encoders before encode() adds the top-level one
   * to the same map.
   */
  private final HashMap<Class<?>, t4.d_2<?>> objectEncoders = new HashMap<>();
  private final HashMap<Class<?>, t4.f_2<?>> valueEncoders = new HashMap<>();

  /**
   * The name "f" plus tag is only a label; the tag in the ProtobufConfig is what reaches the
   * output.
   */
  private static t4.c_2 field(int tag) {
    return new t4.c_2("f" + tag, Collections.<Class<?>, Object>singletonMap(Protobuf.class, new ProtobufConfig(tag)));
  }

  private byte[] encode(t4.d_2<u2.a_2> message) throws IOException {
    // Each call replaces the previous top-level encoder.
    objectEncoders.put(u2.a_2.class, message);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new MessageEncoder(objectEncoders, valueEncoders, MessageEncoder.Defaults.FALLBACK_ENCODER).encode(new u2.a_2(), out);
    return out.toByteArray();
  }

  /**
   * Casting keeps the low eight bits, so values above 0x7F such as 0xFF can be written as plain
   * ints.
   */
  private static byte[] bytes(int... values) {
    byte[] result = new byte[values.length];
    for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
    return result;
  }

  @Test
  public void messageIsWrittenInTheWireFormat() throws IOException {
    objectEncoders.put(Nested.class, (t4.d_2<Nested>) (nested, context) -> context.c(field(1), 1L));
    valueEncoders.put(Code.class, (t4.f_2<Code>) (code, context) -> context.e("JPY"));
    Map<String, Integer> map = Collections.singletonMap("k", 2);
    // Each call returns the context, so fields are written in the order of the chain.
    byte[] written = encode((message, context) -> context.a(field(1), "hi").d(field(2), 150)
        .a(field(3), new Nested()).a(field(4), 1.0d).a(field(5), 1.0f)
        .a(field(6), Arrays.asList("a", "")).a(field(7), map).a(field(8), new Code()));
    assertArrayEquals(bytes(0x0A, 2, 'h', 'i', 0x10, 0x96, 0x01, 0x1A, 2, 0x08, 1,
        0x21, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F, 0x2D, 0, 0, 0x80, 0x3F,
        0x32, 1, 'a', 0x32, 0, 0x3A, 5, 0x0A, 1, 'k', 0x10, 2, 0x42, 3, 'J', 'P', 'Y'), written);
  }

  @Test
  public void defaultsAreSkippedAndNegativeNumbersTakeTheirFullWidth() throws IOException {
    objectEncoders.put(Nested.class, (t4.d_2<Nested>) (nested, context) -> context.d(field(1), 0));
    // The first seven calls carry only default values (empty string, zeros, false, a nested
    // message holding only a zero, the first enum constant), and none of them appears in the
    // output; the expected bytes start with the -1 that follows.
    byte[] written = encode((message, context) -> context.a(field(1), "").d(field(2), 0).c(field(3), 0L)
        .b(field(4), false).a(field(5), new Nested()).a(field(6), Plain.ZERO).a(field(7), 0.0d)
        .d(field(1), -1).a(field(2), -1).b(field(3), true).a(field(4), Plain.TWO).a(field(5), Numbered.SEVEN)
        .a(field(6), "\u00e9"));
    assertArrayEquals(bytes(0x08, 0xFF, 0xFF, 0xFF, 0xFF, 0x0F,
        0x10, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01,
        0x18, 1, 0x20, 2, 0x28, 7, 0x32, 2, 0xC3, 0xA9), written);
  }

  @Test
  public void valueContextRefusesASecondValueAndUnknownTypesAreRefused() throws IOException {
    // This value encoder writes twice, which the value context rejects.
    valueEncoders.put(Code.class, (t4.f_2<Code>) (code, context) -> context.e("a").f(true));
    expectFailure("Cannot encode a second value in the ValueEncoderContext",
        (message, context) -> context.a(field(1), new Code()));
    expectFailure("Couldn't find encoder for type java.lang.Object",
        (message, context) -> context.a(field(1), new Object()));
    // A field whose annotation map is empty has no tag to write.
    expectFailure("Field has no @Protobuf config",
        (message, context) -> context.d(new t4.c_2("bare", Collections.emptyMap()), 1));
    try {
      // No object encoders and a fallback that rejects everything, so encoding fails at the
      // top-level object and names its class.
      new MessageEncoder(new HashMap<>(), valueEncoders, new UnknownTypeEncoder()).encode(new u2.a_2(), new ByteArrayOutputStream());
      fail();
    } catch (EncodingException e) {
      assertEquals("No encoder for class u2.a_2", e.getMessage());
    }
  }

  /**
   * Goes through encode(), so the maps already filled by the test are used.
   */
  private void expectFailure(String expected, t4.d_2<u2.a_2> message) throws IOException {
    try {
      encode(message);
      fail();
    } catch (EncodingException e) {
      assertEquals(expected, e.getMessage());
    }
  }
}
