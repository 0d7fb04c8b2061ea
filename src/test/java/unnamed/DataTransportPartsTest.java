/*
 * Unit-tests transport and protobuf-lite pieces without Android. Generated field encoders reject
 * null and wrong-typed input, and lite messages answer by method kind. A message-set schema sizes,
 * compares, merges and freezes unknown fields. A transport provider requests each ML SDK transport
 * with the right encoding and a payload transformer that returns its input unchanged.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.firebase.components.ComponentRegistrar;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class DataTransportPartsTest {
    private static ByteSequence bytes(int n) {
        return new ByteSequence(new byte[n]);
    }

    private static ProtoMessage withFields(int[] tags, Object... values) {
        ProtoMessage m = new ProtoMessage();
        // The count is values.length; the third tag 0 of a lies past that count, and a still
        // equals b, which has only two tags.
        m.unknownFields = new UnknownFieldValues(values.length, tags, values, true);
        return m;
    }

    @Test
    public void fieldEncodersRegisterTheirFieldsAndThrowAsWritten() {
        // Every encoder is checked the same way: a null event throws NullPointerException and a
        // String event throws ClassCastException.
        for (ValueEncoder e : new ValueEncoder[] {FourFieldEncoder.INSTANCE, TwoFieldEncoder.INSTANCE,
                EncoderRegistrar.INSTANCE, EncoderRegistrarExtended.INSTANCE, EncoderRegistrarLite.INSTANCE, ThreeFieldEncoder.INSTANCE}) {
            assertThrows(NullPointerException.class, () -> e.encode(null, null));
            assertThrows(ClassCastException.class, () -> e.encode("event", null));
        }
    }

    @Test
    public void liteMessagesDispatchByMethodKind() {
        // Kind 6 returns the shared default instance, the same object whichever instance is asked.
        ProtoMessage proto = (ProtoMessage) new ProtoMessage().dispatch(6);
        assertSame(proto, new ProtoMessage().dispatch(6));
        MessageSetSchema schema = new MessageSetSchema(new UnknownFieldsAccess(), new ExtensionsAccess(), proto);
        // newInstance builds a new message and does not return the default.
        LiteMessage fresh = schema.newInstance();
        assertTrue(fresh instanceof ProtoMessage);
        assertNotSame(proto, fresh);
        assertTrue(((LiteMessageBuilder) proto.dispatch(MethodKind.NEW_BUILDER)).create() instanceof ProtoMessage);
        TelemetryMessage telemetry = new TelemetryMessage();
        // Kind 1 answers the byte 1, kind 3 gives message info holding the default instance, and
        // kind 7 answers null.
        assertEquals((byte) 1, telemetry.dispatch(1));
        assertSame(telemetry.dispatch(6), ((LiteMessageInfo) telemetry.dispatch(3)).defaultInstance);
        assertTrue(((LiteMessageBuilder) telemetry.dispatch(MethodKind.NEW_BUILDER)).create() instanceof TelemetryMessage);
        assertNull(telemetry.dispatch(7));
    }

    @Test
    public void messageSetSchemaSizesAndComparesUnknownFields() {
        MessageSetSchema schema = new MessageSetSchema(new UnknownFieldsAccess(), new ExtensionsAccess(), new ProtoMessage());
        // Field 5 with 3 bytes: 2 group tags + type id tag + 1-byte id + (tag, length, 3 bytes) = 9;
        // field 200 with 200 bytes: 2 + 1 + 2 + (1 + 2 + 200) = 208.
        ProtoMessage a = withFields(new int[] {42, 1602, 0}, bytes(3), bytes(200));
        // Tag 42 is field 5 and tag 1602 is field 200, each shifted left three bits with wire type
        // 2. Sizing gives 9 + 208 = 217 and also stores that total in cachedSize.
        assertEquals(217, schema.getSerializedSize(a));
        assertEquals(217, a.unknownFields.cachedSize);
        assertEquals(0, schema.getSerializedSize(new ProtoMessage()));

        ProtoMessage b = withFields(new int[] {42, 1602}, bytes(3), bytes(200));
        assertTrue(schema.fieldsEqual(a, b));
        assertEquals(schema.hashOf(a), schema.hashOf(b));
        // A one-byte longer value, a different tag (1610 is field 201) or a missing field each
        // break equality.
        assertFalse(schema.fieldsEqual(a, withFields(new int[] {42, 1602}, bytes(3), bytes(201))));
        assertFalse(schema.fieldsEqual(a, withFields(new int[] {42, 1610}, bytes(3), bytes(200))));
        assertFalse(schema.fieldsEqual(a, withFields(new int[] {42}, bytes(3))));

        ProtoMessage merged = new ProtoMessage();
        // Each merge adds the source's fields in turn and an empty source adds nothing, so the
        // result matches a in both content and size.
        schema.mergeFrom(merged, withFields(new int[] {42}, bytes(3)));
        schema.mergeFrom(merged, withFields(new int[] {1602}, bytes(200)));
        schema.mergeFrom(merged, new ProtoMessage());
        assertTrue(schema.fieldsEqual(a, merged));
        assertEquals(217, schema.getSerializedSize(merged));

        ProtoMessage empty = new ProtoMessage();
        // readFrom fails on null input with ClassCastException, yet the target's field table stays
        // mutable and empty.
        assertThrows(ClassCastException.class, () -> schema.readFrom(empty, null, null));
        assertTrue(empty.unknownFields.mutable);
        assertTrue(schema.fieldsEqual(empty, new ProtoMessage()));
        // makeImmutable throws here but has already cleared the mutable flag on the fields of a.
        assertThrows(NullPointerException.class, () -> schema.makeImmutable(a));
        assertFalse(a.unknownFields.mutable);
    }

    @Test
    public void providerAsksForEachMlSdkTransport() {
        List<Object[]> asked = new ArrayList<>();
        TransportMaker maker = (name, encoding, transformer) -> asked.add(new Object[] {name, encoding.name, transformer});
        byte[] payload = {1, 2};
        for (int i = 0; i < 4; i++) {
            // Each index from 0 to 3 makes one request; even indexes ask for json, odd ones for
            // proto.
            assertEquals(true, new TransportFactoryProvider(maker, i).get());
            Object[] a = asked.get(i);
            assertEquals("FIREBASE_ML_SDK", a[0]);
            assertEquals(i % 2 == 0 ? "json" : "proto", a[1]);
            assertSame(payload, ((kotlin.jvm.functions.Function1<Object, byte[]>) a[2]).invoke(payload));
        }
        ComponentRegistrar registrar = new ComponentRegistrar() {};
        // With index 3, the factory hands back the registrar it was given.
        assertSame(registrar, new ComponentFactory(registrar, 3).get());
    }
}
