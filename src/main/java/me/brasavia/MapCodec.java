/*
 * Encodes a java.util.Map as a BSON document and decodes a BSON document back into a Map, with the
 * concrete map type chosen once in the constructor. Nearly every operation, including calls on the
 * writer, reader, iterator, entry and map, goes through a private static wrapper. On first use
 * each wrapper links a ConstantCallSite and stores it, or the LinkageError that linking raised, in
 * a fixed slot of Linkage.cells. Linking runs bootstrap, which turns a call site name into an
 * owner class, method name, descriptor and kind; resolveHandle and findHandle then build a
 * MethodHandle adapted to the requested type. Subclasses supply readValue and writeValue.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Abstract, so a concrete subclass must implement readValue and writeValue. The Codec type is used
 * raw, so encode and decode take and return Object and the casts happen inside.
 */
abstract class MapCodec implements Codec {

    /**
     * Cache of decrypted strings, indexed by the same slot as encoded. A null entry means the slot
     * has not been decrypted yet, and decrypt fills it on the first request.
     */
    private static final String[] decoded;
    /**
     * Map class reported by getEncoderClass. The constructor rejects null through call site 26
     * before storing it.
     */
    private final Class clazz;
    /**
     * Creates the empty map for each decodeMap call. It is chosen once in the constructor from
     * clazz, so a map class that cannot be built fails only when decoding, not at construction.
     */
    private final Supplier supplier;
    /**
     * Encrypted source text that decrypt reads, with three entries assigned in the static
     * initialiser.
     */
    private static final String[] encoded;

    // Bootstrap for the call sites below: the name is hex-encoded Base64 of an XOR-masked
    // owner class, method name, descriptor and lookup kind.
    public static Object bootstrap(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder sb = new StringBuilder();
        // Reads the name two characters at a time as a hex byte and appends that byte as a char,
        // so "4142" gives "AB". Math.min keeps the last substring inside the string when the
        // length is odd, so a trailing single digit is parsed on its own. The start value is 0, as
        // any value XORed with itself is 0.
        for (int i = (0x5bae ^ 0x5bae); i < ((String) name).length(); i += 2) {
            sb.append((char) Integer.parseInt(((String) name).substring(i, Math.min(i + 2, ((String) name).length())), 16));
        }
        // The hex pass yields Base64 text, which the JDK decoder turns into raw bytes. Malformed
        // Base64 makes decode throw IllegalArgumentException, which propagates out of bootstrap.
        byte[] data = Base64.getDecoder().decode(sb.toString());
        byte[] plain = new byte[data.length];
        byte[] key = new byte[16];
        // Each byte is XORed with the key byte at position i modulo 16, so the 16-byte key repeats
        // across data of any length.
        for (int i = 0; i < data.length; ++i) {
            byte b = key[i % key.length];
            plain[i] = (byte) (data[i] ^ b);
        }
        // parts holds six values for resolveHandle. Slots 0 to 3 come from the split text: owner
        // class name, method name, descriptor and kind number. Slot 4 is the lookup and slot 5 the
        // requested call site type.
        Object[] parts = new Object[6];
        // new String uses the platform default charset. The limit of 4 caps the split at four
        // pieces, and arraycopy copies exactly four, so the text must yield four pieces or
        // arraycopy throws ArrayIndexOutOfBoundsException.
        System.arraycopy((new String(plain)).split("", 4), 0, parts, 0, 4);
        parts[4] = lookup;
        parts[5] = type;
        // Wraps the adapted handle in a ConstantCallSite, whose target never changes, so the
        // wrappers below can cache the site for good.
        return toCallSite(resolveHandle(parts));
    }

    /**
     * Resolves the owner class with Class.forName and builds the MethodType from the descriptor
     * string, using the class loader of the caller class. That caller class is looked up by name
     * from the lookup object's string form. asType adapts findHandle's result to parts[5], the
     * exact type the call site was requested with, so the later invokeExact calls in the wrappers
     * match.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) findHandle(Integer.parseInt((String) parts[3]), parts[4], Class.forName((String) parts[0]), parts[1], MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString()))).asType((MethodType) parts[5]);
        } catch (Throwable t) {
            // Rethrows the same throwable unchanged. The try block can only raise the declared
            // checked exceptions or unchecked ones, so the compiler accepts this rethrow against
            // the method's throws clause.
            throw t;
        }
    }

    /**
     * Chooses the lookup by the kind number: 116 selects findStatic, 15383 selects findVirtual,
     * and any other value selects findSpecial with caller as the special caller class. The int
     * casts unbox kind, which resolveHandle passes as a boxed Integer. IllegalAccessException and
     * NoSuchMethodException from the lookup propagate to the caller.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (((int) kind) == 116 ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (((int) kind) == 15383 ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller)));
    }

    @Override
    public void encode(BsonWriter writer, Object object, EncoderContext context) {
        // The cast to Map means a non-Map argument throws ClassCastException before anything is
        // written. This codec, the writer, the map and the context then go to call site 0.
        invokeEncode(this, writer, (Map) object, context);
    }

    @Override
    public Object decode(BsonReader reader, Context context) {
        // Passes this codec, the reader and the context to call site 2, whose type returns Map,
        // and returns that map as the decoded object.
        return invokeDecode(this, reader, context);
    }

    /**
     * Abstract, so every concrete subclass must implement it with this (BsonReader, Context)
     * signature.
     */
    abstract Object readValue(BsonReader reader, Context context);

    /**
     * Takes Object so bootstrap can hand over its result untyped. An argument that is not a
     * MethodHandle throws ClassCastException.
     */
    public static Object toCallSite(Object object) {
        return new ConstantCallSite((MethodHandle) object);
    }

    /**
     * Writes the map as one document: a begin call, then each entry as a name followed by a value,
     * then an end call. Entries are visited in the order the Iterator from call site 4 yields them
     * over the Set from call site 5.
     */
    public void encode(BsonWriter writer, Map map, EncoderContext context) {
        invokeBeginObject(writer);
        Iterator iterator = invokeIterator(invokeEntrySet(map));
        while (invokeHasNext(iterator)) {
            Map.Entry entry = (Map.Entry) invokeNext(iterator);
            // Keys are cast to String, so a non-String key throws ClassCastException partway
            // through, after the earlier entries have already been written.
            invokeName(writer, (String) invokeGetKey(entry));
            Object object = invokeGetValue(entry);
            // A null value goes to the one-argument call site 11 instead of call site 12. The
            // value call site, which also receives this codec, therefore only ever gets non-null
            // values.
            if (object == null) {
                invokeNullValue(writer);
            } else {
                invokeWriteValue(this, writer, object, context);
            }
        }
        // Reached only when every entry was written. An exception from any entry skips it and
        // leaves the writer inside an open document.
        invokeEndObject(writer);
    }

    @Override
    public Class getEncoderClass() {
        // Returns the class given to the constructor, not the class of the maps the supplier
        // creates. For example, Map.class is returned even though the supplier builds HashMap
        // instances.
        return clazz;
    }

    /**
     * Builds a fresh map from the supplier, then reads name and value pairs until the reader
     * reports END_OF_DOCUMENT. The supplier runs before any reading, so a map class with no usable
     * constructor fails before the reader moves.
     */
    public Map decodeMap(BsonReader in, Context decoderContext) {
        Map map = (Map) invokeGet(supplier);
        invokeBeginObject2(in);
        // The type is peeked on each pass and the loop stops as soon as it is END_OF_DOCUMENT, so
        // an empty document yields an empty map.
        while (invokePeek(in) != BsonType.END_OF_DOCUMENT) {
            String key = invokeNextName(in);
            // A second peek, made after the name is read, classifies the value. NULL is consumed
            // through call site 19 and stored as a null value, so the key is kept rather than
            // dropped.
            if (invokePeek2(in) == BsonType.NULL) {
                invokeNextNull(in);
                invokePutNull(map, key, null);
            } else {
                // Any other type is read through call site 22, which receives this codec, the
                // reader and the context. Its result is stored under the key through call site 21.
                invokePut(map, key, invokeReadEntryValue(this, in, decoderContext));
            }

        }
        // Closes the document only after the loop has seen END_OF_DOCUMENT, so the reader is past
        // the document when the map is returned.
        invokeEndObject2(in);
        return map;
    }

    /**
     * Abstract counterpart for writing one non-null value, which concrete subclasses must
     * implement.
     */
    abstract void writeValue(BsonWriter writer, Object object, EncoderContext context);

    // Decrypts an entry of the string table once and caches it; the first character picks the key offset.
    private static String decrypt(int id, int seed) {
        // The XOR clears the low 16 bits of the masked id and the mask keeps only those bits. For
        // example, 0x3e4bf2dd gives slot 0, 0x355df2dc gives slot 1 and 0x6f82f2df gives slot 2.
        // Any id giving a slot above 2 throws ArrayIndexOutOfBoundsException, since both tables
        // have three entries.
        int slot = (id ^ 0xf2dd) & 0xffff;
        // Decryption runs only while the slot is null and the result is stored back. Later calls
        // return the cached string without reading encoded again.
        if (decoded[slot] == null) {
            // The char array from call site 24 is decoded in place and only turned into a string
            // at the end.
            char[] chars = (char[]) invokeToCharArray(encoded[slot]);
            int shift;
            // Only the low byte of the first character selects the case, so there are 256 possible
            // values. Values 0 to 254 have explicit cases and 255 falls to the default of 44.
            switch (((char[]) chars)[(0x3b92 ^ 0x3b92)] & 0xff) {
                case 0:
                    shift = 140;
                    break;
                case 1:
                    shift = 26;
                    break;
                case 2:
                    shift = 29;
                    break;
                case 3:
                    shift = 134;
                    break;
                case 4:
                    shift = 9;
                    break;
                case 5:
                    shift = 78;
                    break;
                case 6:
                    shift = 47;
                    break;
                case 7:
                    shift = 143;
                    break;
                case 8:
                    shift = 15;
                    break;
                case 9:
                    shift = 61;
                    break;
                case 10:
                    shift = 98;
                    break;
                case 11:
                    shift = 104;
                    break;
                case 12:
                    shift = 211;
                    break;
                case 13:
                    shift = 28;
                    break;
                case 14:
                    shift = 210;
                    break;
                case 15:
                    shift = 190;
                    break;
                case 16:
                    shift = 62;
                    break;
                case 17:
                    shift = 119;
                    break;
                case 18:
                    shift = 76;
                    break;
                case 19:
                    shift = 64;
                    break;
                case 20:
                    shift = 249;
                    break;
                case 21:
                    shift = 204;
                    break;
                case 22:
                    shift = 57;
                    break;
                case 23:
                    shift = 124;
                    break;
                case 24:
                    shift = 133;
                    break;
                case 25:
                    shift = 216;
                    break;
                case 26:
                    shift = 160;
                    break;
                case 27:
                    shift = 221;
                    break;
                case 28:
                    shift = 246;
                    break;
                case 29:
                    shift = 18;
                    break;
                case 30:
                    shift = 251;
                    break;
                case 31:
                    shift = 247;
                    break;
                case 32:
                    shift = 189;
                    break;
                case 33:
                    shift = 181;
                    break;
                case 34:
                    shift = 164;
                    break;
                case 35:
                    shift = 176;
                    break;
                case 36:
                    shift = 92;
                    break;
                case 37:
                    shift = 37;
                    break;
                case 38:
                    shift = 241;
                    break;
                case 39:
                    shift = 56;
                    break;
                case 40:
                    shift = 10;
                    break;
                case 41:
                    shift = 6;
                    break;
                case 42:
                    shift = 212;
                    break;
                case 43:
                    shift = 36;
                    break;
                case 44:
                    shift = 91;
                    break;
                case 45:
                    shift = 20;
                    break;
                case 46:
                    shift = 136;
                    break;
                case 47:
                    shift = 118;
                    break;
                case 48:
                    shift = 177;
                    break;
                case 49:
                    shift = 113;
                    break;
                case 50:
                    shift = 146;
                    break;
                case 51:
                    shift = 196;
                    break;
                case 52:
                    shift = 171;
                    break;
                case 53:
                    shift = 173;
                    break;
                case 54:
                    shift = 67;
                    break;
                case 55:
                    shift = 35;
                    break;
                case 56:
                    shift = 208;
                    break;
                case 57:
                    shift = 39;
                    break;
                case 58:
                    shift = 252;
                    break;
                case 59:
                    shift = 115;
                    break;
                case 60:
                    shift = 199;
                    break;
                case 61:
                    shift = 38;
                    break;
                case 62:
                    shift = 230;
                    break;
                case 63:
                    shift = 220;
                    break;
                case 64:
                    shift = 125;
                    break;
                case 65:
                    shift = 200;
                    break;
                case 66:
                    shift = 116;
                    break;
                case 67:
                    shift = 74;
                    break;
                case 68:
                    shift = 41;
                    break;
                case 69:
                    shift = 254;
                    break;
                case 70:
                    shift = 206;
                    break;
                case 71:
                    shift = 12;
                    break;
                case 72:
                    shift = 145;
                    break;
                case 73:
                    shift = 40;
                    break;
                case 74:
                    shift = 168;
                    break;
                case 75:
                    shift = 30;
                    break;
                case 76:
                    shift = 167;
                    break;
                case 77:
                    shift = 69;
                    break;
                case 78:
                    shift = 169;
                    break;
                case 79:
                    shift = 155;
                    break;
                case 80:
                    shift = 27;
                    break;
                case 81:
                    shift = 16;
                    break;
                case 82:
                    shift = 49;
                    break;
                case 83:
                    shift = 31;
                    break;
                case 84:
                    shift = 179;
                    break;
                case 85:
                    shift = 87;
                    break;
                case 86:
                    shift = 180;
                    break;
                case 87:
                    shift = 4;
                    break;
                case 88:
                    shift = 13;
                    break;
                case 89:
                    shift = 51;
                    break;
                case 90:
                    shift = 100;
                    break;
                case 91:
                    shift = 223;
                    break;
                case 92:
                    shift = 235;
                    break;
                case 93:
                    shift = 97;
                    break;
                case 94:
                    shift = 105;
                    break;
                case 95:
                    shift = 172;
                    break;
                case 96:
                    shift = 58;
                    break;
                case 97:
                    shift = 232;
                    break;
                case 98:
                    shift = 33;
                    break;
                case 99:
                    shift = 48;
                    break;
                case 100:
                    shift = 215;
                    break;
                case 101:
                    shift = 114;
                    break;
                case 102:
                    shift = 217;
                    break;
                case 103:
                    shift = 23;
                    break;
                case 104:
                    shift = 126;
                    break;
                case 105:
                    shift = 128;
                    break;
                case 106:
                    shift = 93;
                    break;
                case 107:
                    shift = 89;
                    break;
                case 108:
                    shift = 201;
                    break;
                case 109:
                    shift = 202;
                    break;
                case 110:
                    shift = 106;
                    break;
                case 111:
                    shift = 156;
                    break;
                case 112:
                    shift = 42;
                    break;
                case 113:
                    shift = 52;
                    break;
                case 114:
                    shift = 150;
                    break;
                case 115:
                    shift = 90;
                    break;
                case 116:
                    shift = 219;
                    break;
                case 117:
                    shift = 63;
                    break;
                case 118:
                    shift = 205;
                    break;
                case 119:
                    shift = 178;
                    break;
                case 120:
                    shift = 121;
                    break;
                case 121:
                    shift = 2;
                    break;
                case 122:
                    shift = 239;
                    break;
                case 123:
                    shift = 187;
                    break;
                case 124:
                    shift = 213;
                    break;
                case 125:
                    shift = 102;
                    break;
                case 126:
                    shift = 153;
                    break;
                case 127:
                    shift = 25;
                    break;
                case 128:
                    shift = 231;
                    break;
                case 129:
                    shift = 46;
                    break;
                case 130:
                    shift = 22;
                    break;
                case 131:
                    shift = 185;
                    break;
                case 132:
                    shift = 86;
                    break;
                case 133:
                    shift = 207;
                    break;
                case 134:
                    shift = 226;
                    break;
                case 135:
                    shift = 1;
                    break;
                case 136:
                    shift = 245;
                    break;
                case 137:
                    shift = 88;
                    break;
                case 138:
                    shift = 243;
                    break;
                case 139:
                    shift = 109;
                    break;
                case 140:
                    shift = 253;
                    break;
                case 141:
                    shift = 144;
                    break;
                case 142:
                    shift = 197;
                    break;
                case 143:
                    shift = 182;
                    break;
                case 144:
                    shift = 82;
                    break;
                case 145:
                    shift = 75;
                    break;
                case 146:
                    shift = 5;
                    break;
                case 147:
                    shift = 236;
                    break;
                case 148:
                    shift = 0;
                    break;
                case 149:
                    shift = 132;
                    break;
                case 150:
                    shift = 142;
                    break;
                case 151:
                    shift = 99;
                    break;
                case 152:
                    shift = 166;
                    break;
                case 153:
                    shift = 184;
                    break;
                case 154:
                    shift = 21;
                    break;
                case 155:
                    shift = 129;
                    break;
                case 156:
                    shift = 3;
                    break;
                case 157:
                    shift = 149;
                    break;
                case 158:
                    shift = 123;
                    break;
                case 159:
                    shift = 138;
                    break;
                case 160:
                    shift = 53;
                    break;
                case 161:
                    shift = 117;
                    break;
                case 162:
                    shift = 165;
                    break;
                case 163:
                    shift = 218;
                    break;
                case 164:
                    shift = 14;
                    break;
                case 165:
                    shift = 250;
                    break;
                case 166:
                    shift = 209;
                    break;
                case 167:
                    shift = 65;
                    break;
                case 168:
                    shift = 193;
                    break;
                case 169:
                    shift = 59;
                    break;
                case 170:
                    shift = 228;
                    break;
                case 171:
                    shift = 120;
                    break;
                case 172:
                    shift = 154;
                    break;
                case 173:
                    shift = 43;
                    break;
                case 174:
                    shift = 195;
                    break;
                case 175:
                    shift = 151;
                    break;
                case 176:
                    shift = 158;
                    break;
                case 177:
                    shift = 192;
                    break;
                case 178:
                    shift = 112;
                    break;
                case 179:
                    shift = 108;
                    break;
                case 180:
                    shift = 238;
                    break;
                case 181:
                    shift = 248;
                    break;
                case 182:
                    shift = 103;
                    break;
                case 183:
                    shift = 70;
                    break;
                case 184:
                    shift = 79;
                    break;
                case 185:
                    shift = 191;
                    break;
                case 186:
                    shift = 19;
                    break;
                case 187:
                    shift = 111;
                    break;
                case 188:
                    shift = 175;
                    break;
                case 189:
                    shift = 139;
                    break;
                case 190:
                    shift = 60;
                    break;
                case 191:
                    shift = 147;
                    break;
                case 192:
                    shift = 83;
                    break;
                case 193:
                    shift = 152;
                    break;
                case 194:
                    shift = 72;
                    break;
                case 195:
                    shift = 234;
                    break;
                case 196:
                    shift = 183;
                    break;
                case 197:
                    shift = 194;
                    break;
                case 198:
                    shift = 244;
                    break;
                case 199:
                    shift = 141;
                    break;
                case 200:
                    shift = 80;
                    break;
                case 201:
                    shift = 66;
                    break;
                case 202:
                    shift = 45;
                    break;
                case 203:
                    shift = 34;
                    break;
                case 204:
                    shift = 161;
                    break;
                case 205:
                    shift = 110;
                    break;
                case 206:
                    shift = 94;
                    break;
                case 207:
                    shift = 242;
                    break;
                case 208:
                    shift = 203;
                    break;
                case 209:
                    shift = 162;
                    break;
                case 210:
                    shift = 55;
                    break;
                case 211:
                    shift = 255;
                    break;
                case 212:
                    shift = 159;
                    break;
                case 213:
                    shift = 233;
                    break;
                case 214:
                    shift = 71;
                    break;
                case 215:
                    shift = 7;
                    break;
                case 216:
                    shift = 198;
                    break;
                case 217:
                    shift = 186;
                    break;
                case 218:
                    shift = 229;
                    break;
                case 219:
                    shift = 96;
                    break;
                case 220:
                    shift = 24;
                    break;
                case 221:
                    shift = 50;
                    break;
                case 222:
                    shift = 17;
                    break;
                case 223:
                    shift = 81;
                    break;
                case 224:
                    shift = 222;
                    break;
                case 225:
                    shift = 68;
                    break;
                case 226:
                    shift = 227;
                    break;
                case 227:
                    shift = 32;
                    break;
                case 228:
                    shift = 131;
                    break;
                case 229:
                    shift = 11;
                    break;
                case 230:
                    shift = 101;
                    break;
                case 231:
                    shift = 224;
                    break;
                case 232:
                    shift = 135;
                    break;
                case 233:
                    shift = 130;
                    break;
                case 234:
                    shift = 148;
                    break;
                case 235:
                    shift = 54;
                    break;
                case 236:
                    shift = 8;
                    break;
                case 237:
                    shift = 214;
                    break;
                case 238:
                    shift = 225;
                    break;
                case 239:
                    shift = 137;
                    break;
                case 240:
                    shift = 107;
                    break;
                case 241:
                    shift = 163;
                    break;
                case 242:
                    shift = 174;
                    break;
                case 243:
                    shift = 127;
                    break;
                case 244:
                    shift = 240;
                    break;
                case 245:
                    shift = 84;
                    break;
                case 246:
                    shift = 157;
                    break;
                case 247:
                    shift = 95;
                    break;
                case 248:
                    shift = 237;
                    break;
                case 249:
                    shift = 170;
                    break;
                case 250:
                    shift = 122;
                    break;
                case 251:
                    shift = 77;
                    break;
                case 252:
                    shift = 188;
                    break;
                case 253:
                    shift = 73;
                    break;
                case 254:
                    shift = 85;
                    break;
                default:
                    shift = 44;
                    break;
            }
            // offset is subtracted from each of seed's two low bytes to form the starting keys of
            // the two streams.
            int offset = shift;
            // The even key starts from seed's low byte minus offset, and the short cast leaves
            // that byte unchanged. For example, low byte 16 with offset 140 gives -124. The XOR
            // constant on the next line equals 256, so -124 becomes 132.
            int evenKey = ((((short) seed & 0xff) - offset));
            if (evenKey < 0) evenKey += (0xa11a ^ 0xa01a);
            // The odd key uses seed's second byte: the short cast keeps the low 16 bits and >>> 8
            // takes bits 8 to 15. Since the byte and offset are each 0 to 255, the difference is
            // at least -255. One +256 therefore always brings it into 0 to 255.
            int oddKey = ((((((short) seed & 0xffff) >>> 8)) - offset));
            if (oddKey < 0) oddKey += 256;
            int key;
            // Even positions use evenKey and odd positions use oddKey. The text is thus decoded as
            // two interleaved streams, each with its own key chain.
            for (int i = (0xd287 ^ 0xd287); i < chars.length; i++) {
                key = i % 2 == (0xb195 ^ 0xb195) ? evenKey : oddKey;
                // XOR with a key in 0 to 255 changes only the low byte of each char, and high
                // bytes pass through unchanged.
                chars[i] = (char) (((((char[]) chars)[i] ^ key)));
                if (i % 2 == (0xa227 ^ 0xa227)) {
                    // After each character, that stream's key becomes the old key rotated right by
                    // 3 within 8 bits, XORed with the just-decoded character and masked to one
                    // byte. For example, key 0x01 rotates to 0x20, and a decoded char of 0x41
                    // makes the next even key 0x61. Because the chain feeds on decoded output, one
                    // wrong character corrupts the rest of its stream.
                    evenKey = ((((evenKey >>> 3 | evenKey << 5)) ^ chars[i]) & 0xff);
                } else {
                    oddKey = ((((oddKey >>> 3 | oddKey << 5)) ^ chars[i]) & 0xff);
                }

            }
            // The decoded chars pass through call site 25 before caching, so the cached value is
            // whatever that call site returns for the new String.
            decoded[slot] = (String) invokeNewString(new String(chars));
        }
        return decoded[slot];
    }

    /**
     * Fixes the encoder class and the map factory once. clazz must not be null: the check goes
     * through call site 26, which receives the decodeText message first and clazz second, and its
     * result becomes the field.
     */
    MapCodec(@Nullable Class clazz) {
        this.clazz = (Class) invokeRequireNonNull(decodeText(0x3e4bf2dd, 0xf34228d0), clazz);
        Class mapClazz = clazz;
        Supplier supplier;
        // Map, AbstractMap and HashMap get HashMap::new, and NavigableMap and TreeMap get
        // TreeMap::new, so these types decode without needing a public constructor. The comparison
        // is by identity, so subclasses of these classes fall through to the constructor path.
        if (mapClazz == Map.class || mapClazz == AbstractMap.class || mapClazz == HashMap.class) {
            supplier = HashMap::new;
        } else if (mapClazz == NavigableMap.class || mapClazz == TreeMap.class) {
            supplier = TreeMap::new;
        } else {
            try {
                // Any other class needs a no-argument constructor. It is looked up once here
                // through call site 28 with an empty parameter array, and the resulting
                // Constructor is reused for every map.
                Constructor<? extends Map<?, ?>> constructor = (Constructor) invokeGetConstructor(clazz, new Class[(0x85ff ^ 0x85ff)]);
                supplier = () -> {
                    try {
                        // Each call builds a new instance with no arguments. A checked reflective
                        // failure becomes a CodecConfigurationException whose text comes from
                        // decodeText2 and whose cause is the original exception.
                        return (Map) invokeNewInstance((Constructor) constructor, new Object[(0xc6c9 ^ 0xc6c9)]);
                    } catch (InstantiationException | IllegalAccessException | InvocationTargetException exc) {
                        throw new CodecConfigurationException(decodeText2(0x355df2dc, 0x34fc99ee), exc);
                    }
                };
            } catch (NoSuchMethodException e) {
                // When no such constructor exists, construction still succeeds. The stored
                // supplier throws CodecConfigurationException on every get, with a message
                // formatted through call site 32 from decodeText3 and the class, so the failure
                // first shows up on decode.
                supplier = () -> {
                    throw new CodecConfigurationException((String) invokeFormat(decodeText3(0x6f82f2df, 0xd481e4f0), new Object[]{clazz}), e);
                };
            }
        }

        // Assigned once, after every branch has set the local, which lets the field stay final.
        this.supplier = supplier;
    }

    /**
     * Every invoke and decodeText wrapper below follows this pattern: read its own cell, link on
     * first use, then call the target with invokeExact. Cell 0 belongs to this wrapper and is
     * linked with encodeMapType. The parameter and return types here must match that type exactly,
     * or invokeExact throws WrongMethodTypeException.
     */
    private static void invokeEncode(Object object, BsonWriter writer, Map map, EncoderContext context) {
        Linkage value = (Linkage) Linkage.cells.get(0);
        // A null cell means no thread has linked it yet. Two threads may both link, but keep
        // stores only the first result and both then use that one.
        if (value == null) {
            try {
                value = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", encodeMapType()), null);
            } catch (LinkageError error) {
                // Linkage.site wraps bootstrap failures in BootstrapMethodError, which is a
                // LinkageError, so they land here. The error is cached, so every later call
                // rethrows it instead of retrying the link.
                value = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object, writer, map, context);
        } catch (Throwable throwable) {
            // Any throwable from the target, checked or not, is rethrown unchanged by
            // Linkage.pass. The throw keyword only satisfies the compiler, since pass never
            // returns normally.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shared by every wrapper: it finds a static method of MapCodec with tripleObjectType, the
     * same shape as bootstrap, caches it in cell 1, and returns it for Linkage.site to invoke.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage value = (Linkage) Linkage.cells.get(1);
        if (value == null) {
            try {
                value = Linkage.keep(1, MethodHandles.lookup().findStatic(MapCodec.class, "", tripleObjectType()), null);
            } catch (ReflectiveOperationException reflective) {
                // A reflective lookup failure is turned into the matching LinkageError by
                // Linkage.failure and cached, so every wrapper that needs this handle sees the
                // same error.
                value = Linkage.keep(1, null, Linkage.failure(reflective));
            } catch (LinkageError error) {
                value = Linkage.keep(1, null, error);
            }
        }
        // Either returns the cached handle or throws the cached error.
        return (MethodHandle) value.get();
    }

    /**
     * (Object, Object, Object)Object, used for the handle in cell 1 and as the call site type for
     * cells 20 and 21.
     */
    private static MethodType tripleObjectType() {
        Class[] classes;
        classes = new Class[3];
        classes[0] = Object.class;
        classes[1] = Object.class;
        classes[2] = Object.class;
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * (Object, BsonWriter, Map, EncoderContext)void, matching the argument list invokeEncode
     * passes to invokeExact.
     */
    private static MethodType encodeMapType() {
        Class[] classes;
        classes = new Class[4];
        classes[0] = Object.class;
        classes[1] = BsonWriter.class;
        classes[2] = Map.class;
        classes[3] = EncoderContext.class;
        return MethodType.methodType(Void.TYPE, classes);
    }

    /**
     * Cell 2, linked with decodeMapType. The (Map) cast on the invokeExact result is part of the
     * call's type, so the target must return exactly Map.
     */
    private static Map invokeDecode(Object object, BsonReader reader, Context context) {
        Linkage value = (Linkage) Linkage.cells.get(2);
        if (value == null) {
            try {
                value = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeMapType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Map) ((CallSite) value.get()).getTarget().invokeExact(object, reader, context);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, BsonReader, Context)Map.
     */
    private static MethodType decodeMapType() {
        Class[] classes;
        classes = new Class[3];
        classes[0] = Object.class;
        classes[1] = BsonReader.class;
        classes[2] = Context.class;
        return MethodType.methodType(Map.class, classes);
    }

    /**
     * Cell 3 takes one Object and returns nothing. Cells 11, 13, 15, 19 and 23 share this type,
     * but each has its own cell, so each links its own call site.
     */
    private static void invokeBeginObject(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(3);
        if (value == null) {
            try {
                value = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)void, shared by six wrappers.
     */
    private static MethodType voidObjectType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(Void.TYPE, classes);
    }

    /**
     * Cell 4. encode passes it the Set from invokeEntrySet and loops over the returned Iterator.
     */
    private static Iterator invokeIterator(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(4);
        if (value == null) {
            try {
                value = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)Iterator.
     */
    private static MethodType iteratorType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(Iterator.class, classes);
    }

    /**
     * Cell 5 receives the map in encode and must return a Set.
     */
    private static Set invokeEntrySet(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(5);
        if (value == null) {
            try {
                value = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Set) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType setType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(Set.class, classes);
    }

    /**
     * Cell 6. The return is a primitive boolean in both the type and the cast, so the target must
     * return boolean, not Boolean.
     */
    private static boolean invokeHasNext(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(6);
        if (value == null) {
            try {
                value = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)boolean, with Boolean.TYPE standing for the primitive.
     */
    private static MethodType booleanType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, classes);
    }

    /**
     * Cell 7. The (Object) cast looks redundant but sets the invokeExact return type to Object,
     * matching objectType.
     */
    private static Object invokeNext(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(7);
        if (value == null) {
            try {
                value = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)Object, shared by cells 7, 9, 10 and 14.
     */
    private static MethodType objectType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * Cell 8. encode passes it the writer and the entry's String key.
     */
    private static void invokeName(Object object, String string) {
        Linkage value = (Linkage) Linkage.cells.get(8);
        if (value == null) {
            try {
                value = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectStringType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object, string);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, String)void.
     */
    private static MethodType voidObjectStringType() {
        Class[] classes;
        classes = new Class[2];
        classes[0] = Object.class;
        classes[1] = String.class;
        return MethodType.methodType(Void.TYPE, classes);
    }

    /**
     * Cell 9 is called on each entry in encode, which casts its result to String.
     */
    private static Object invokeGetKey(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(9);
        if (value == null) {
            try {
                value = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(9, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 10. A null result sends encode down the null branch.
     */
    private static Object invokeGetValue(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(10);
        if (value == null) {
            try {
                value = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(10, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 11 is called with only the writer, for an entry whose value is null.
     */
    private static void invokeNullValue(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(11);
        if (value == null) {
            try {
                value = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 12 receives this codec, the writer, the non-null value and the context, in the order of
     * encodeEntryType.
     */
    private static void invokeWriteValue(Object object, BsonWriter writer, Object object2, EncoderContext context) {
        Linkage value = (Linkage) Linkage.cells.get(12);
        if (value == null) {
            try {
                value = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", encodeEntryType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object, writer, object2, context);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, BsonWriter, Object, EncoderContext)void.
     */
    private static MethodType encodeEntryType() {
        Class[] classes;
        classes = new Class[4];
        classes[0] = Object.class;
        classes[1] = BsonWriter.class;
        classes[2] = Object.class;
        classes[3] = EncoderContext.class;
        return MethodType.methodType(Void.TYPE, classes);
    }

    /**
     * Cell 13 closes the document in encode.
     */
    private static void invokeEndObject(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(13);
        if (value == null) {
            try {
                value = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 14. decodeMap passes it the supplier and casts the result to Map, so a non-Map result
     * throws ClassCastException there.
     */
    private static Object invokeGet(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(14);
        if (value == null) {
            try {
                value = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(14, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 15 opens the document on the reader side in decodeMap. It is kept separate from cell 3,
     * which the writer side uses.
     */
    private static void invokeBeginObject2(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(15);
        if (value == null) {
            try {
                value = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 16 is the loop test in decodeMap. Its BsonType result is compared with END_OF_DOCUMENT
     * by identity, which works for enum constants.
     */
    private static BsonType invokePeek(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(16);
        if (value == null) {
            try {
                value = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tokenType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(16, null, error);
            }
        }
        try {
            return (BsonType) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)BsonType, shared by cells 16 and 18.
     */
    private static MethodType tokenType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(BsonType.class, classes);
    }

    /**
     * Cell 17 gives decodeMap the key for the next entry.
     */
    private static String invokeNextName(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(17);
        if (value == null) {
            try {
                value = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)String, shared by cells 17 and 25.
     */
    private static MethodType stringType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(String.class, classes);
    }

    /**
     * Cell 18 has the same type as cell 16 but is linked separately. decodeMap compares its result
     * with NULL.
     */
    private static BsonType invokePeek2(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(18);
        if (value == null) {
            try {
                value = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tokenType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(18, null, error);
            }
        }
        try {
            return (BsonType) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 19 is called only when the peeked type is NULL, before the null value is stored.
     */
    private static void invokeNextNull(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(19);
        if (value == null) {
            try {
                value = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 20 takes the map, the key and a null value. It has the same type as cell 21 but links
     * its own site.
     */
    private static Object invokePutNull(Object object, Object object2, Object object3) {
        Linkage value = (Linkage) Linkage.cells.get(20);
        if (value == null) {
            try {
                value = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tripleObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(20, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object, object2, object3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 21 takes the map, the key and the decoded value. decodeMap discards its Object result.
     */
    private static Object invokePut(Object object, Object object2, Object object3) {
        Linkage value = (Linkage) Linkage.cells.get(21);
        if (value == null) {
            try {
                value = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tripleObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(21, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object, object2, object3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 22 receives this codec, the reader and the context, and its result becomes the map
     * value.
     */
    private static Object invokeReadEntryValue(Object object, BsonReader reader, Context context) {
        Linkage value = (Linkage) Linkage.cells.get(22);
        if (value == null) {
            try {
                value = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readEntryValueType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(22, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object, reader, context);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, BsonReader, Context)Object.
     */
    private static MethodType readEntryValueType() {
        Class[] classes;
        classes = new Class[3];
        classes[0] = Object.class;
        classes[1] = BsonReader.class;
        classes[2] = Context.class;
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * Cell 23 is called once, after the decode loop ends.
     */
    private static void invokeEndObject2(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(23);
        if (value == null) {
            try {
                value = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(23, null, error);
            }
        }
        try {
            ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 24 gives decrypt the chars of an encoded entry.
     */
    private static char[] invokeToCharArray(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(24);
        if (value == null) {
            try {
                value = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charArrayType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(24, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object)char[].
     */
    private static MethodType charArrayType() {
        Class[] classes;
        classes = new Class[1];
        classes[0] = Object.class;
        return MethodType.methodType(char[].class, classes);
    }

    /**
     * Cell 25. decrypt passes it the decoded String and caches the result.
     */
    private static String invokeNewString(Object object) {
        Linkage value = (Linkage) Linkage.cells.get(25);
        if (value == null) {
            try {
                value = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) value.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 26 takes the message first and the value second, matching stringObjectObjectType. The
     * constructor stores its returned object as clazz.
     */
    private static Object invokeRequireNonNull(String string, Object object) {
        Linkage value = (Linkage) Linkage.cells.get(26);
        if (value == null) {
            try {
                value = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectObjectType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(26, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(string, object);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (String, Object)Object.
     */
    private static MethodType stringObjectObjectType() {
        Class[] classes;
        classes = new Class[2];
        classes[0] = String.class;
        classes[1] = Object.class;
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * Cell 27. The two ints are passed as primitives, matching stringIntIntType exactly.
     */
    private static String decodeText(int index, int seed) {
        Linkage value = (Linkage) Linkage.cells.get(27);
        if (value == null) {
            try {
                value = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntIntType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) value.get()).getTarget().invokeExact(index, seed);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (int, int)String, shared by cells 27, 30 and 31.
     */
    private static MethodType stringIntIntType() {
        Class[] classes;
        classes = new Class[2];
        classes[0] = Integer.TYPE;
        classes[1] = Integer.TYPE;
        return MethodType.methodType(String.class, classes);
    }

    /**
     * Cell 28. It declares NoSuchMethodException so the constructor's catch compiles, and
     * Linkage.pass lets that checked exception from the target reach the catch unchanged.
     */
    private static Constructor invokeGetConstructor(Object object, Class[] classes) throws NoSuchMethodException {
        Linkage value = (Linkage) Linkage.cells.get(28);
        if (value == null) {
            try {
                value = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constructorType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(28, null, error);
            }
        }
        try {
            return (Constructor) ((CallSite) value.get()).getTarget().invokeExact(object, classes);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, Class[])Constructor.
     */
    private static MethodType constructorType() {
        Class[] classes;
        classes = new Class[2];
        classes[0] = Object.class;
        classes[1] = Class[].class;
        return MethodType.methodType(Constructor.class, classes);
    }

    /**
     * Cell 29. It declares the three reflective checked exceptions so the supplier lambda can
     * catch them; Linkage.pass rethrows them unwrapped.
     */
    private static Object invokeNewInstance(Object object, Object[] objectArray) throws InstantiationException, IllegalAccessException, InvocationTargetException {
        Linkage value = (Linkage) Linkage.cells.get(29);
        if (value == null) {
            try {
                value = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", newInstanceType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(29, null, error);
            }
        }
        try {
            return (Object) ((CallSite) value.get()).getTarget().invokeExact(object, objectArray);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (Object, Object[])Object.
     */
    private static MethodType newInstanceType() {
        Class[] classes;
        classes = new Class[2];
        classes[0] = Object.class;
        classes[1] = Object[].class;
        return MethodType.methodType(Object.class, classes);
    }

    /**
     * Cell 30 supplies the message used when creating a map instance fails.
     */
    private static String decodeText2(int index, int seed) {
        Linkage value = (Linkage) Linkage.cells.get(30);
        if (value == null) {
            try {
                value = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntIntType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) value.get()).getTarget().invokeExact(index, seed);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 31 supplies the format text used when no no-argument constructor was found.
     */
    private static String decodeText3(int index, int seed) {
        Linkage value = (Linkage) Linkage.cells.get(31);
        if (value == null) {
            try {
                value = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntIntType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) value.get()).getTarget().invokeExact(index, seed);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 32 receives the format text and an Object array holding the map class.
     */
    private static String invokeFormat(String string, Object[] objectArray) {
        Linkage value = (Linkage) Linkage.cells.get(32);
        if (value == null) {
            try {
                value = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringObjectArrayType()), null);
            } catch (LinkageError error) {
                value = Linkage.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) value.get()).getTarget().invokeExact(string, objectArray);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * (String, Object[])String.
     */
    private static MethodType stringObjectArrayType() {
        Class[] classes;
        classes = new Class[2];
        classes[0] = String.class;
        classes[1] = Object[].class;
        return MethodType.methodType(String.class, classes);
    }

    /**
     * Holds one linking outcome: the callers here always store either a value or a LinkageError,
     * never both. Once a cell holds an outcome, it is never replaced.
     */
    private static final class Linkage {

        /**
         * 33 cells with indices 0 to 32: cell 1 for the bootstrap handle and one per wrapper. A
         * null cell means not linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only succeeds on an empty cell, so the first stored outcome wins. Reading
         * the cell back returns that winner, which may not be the one this call built.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return (Linkage) cells.get(index);
        }

        /**
         * Throws the stored error on every call, so a failed link fails each use in the same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Invokes the handle with the lookup, name and type, and accepts the result only if it is
         * a CallSite whose target type equals args[2], the requested MethodType. A wrong type
         * raises WrongMethodTypeException and a non-CallSite raises ClassCastException. These and
         * any other non-Error throwables are wrapped in BootstrapMethodError, while Errors pass
         * through.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object result = handle.invokeWithArguments(args);
                if (result instanceof CallSite) {
                    if (((CallSite) result).getTarget().type().equals(args[2])) {
                        return result;
                    }
                    throw new WrongMethodTypeException();
                } else {
                    throw new ClassCastException();
                }
            } catch (Error err) {
                throw err;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only a handle with at least two parameters whose first is a Lookup. It invokes
         * the handle and passes the result through MethodHandles.identity for the class in
         * args[2], converting the result to that class. Any other handle shape gives
         * BootstrapMethodError; Errors pass through and other throwables are wrapped.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() >= 2 && handle.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) args[2]).invoke(handle.invokeWithArguments(args));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error err) {
                throw err;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns a LinkageError cause as it is. Otherwise it maps IllegalAccessException to
         * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
         * NoSuchFieldError and anything else to IncompatibleClassChangeError, keeping the same
         * message.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            } else {
                LinkageError result = new IncompatibleClassChangeError(exception.getMessage());
                if (exception instanceof IllegalAccessException) {
                    result = new IllegalAccessError(exception.getMessage());
                }

                if (exception instanceof NoSuchMethodException) {
                    result = new NoSuchMethodError(exception.getMessage());
                }

                if (exception instanceof NoSuchFieldException) {
                    result = new NoSuchFieldError(exception.getMessage());
                }

                // The cause is the exception's own cause when it has one, otherwise the exception
                // itself, so the reflective details stay reachable.
                result.initCause(exception.getCause() == null ? exception : exception.getCause());
                return result;
            }
        }

        /**
         * T is inferred as RuntimeException at each call, so the compiler treats the throw as
         * unchecked. At runtime the original throwable, checked or not, is rethrown without
         * wrapping.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }

        static {
            // Sized to 33, so indices 0 to 32, used by bootstrapHandle and the wrappers, are all
            // in range.
            cells = new AtomicReferenceArray(33);
        }
    }

    static {
        // Both tables have three entries, matching slots 0, 1 and 2, the only slots decrypt can
        // use without throwing.
        decoded = new String[3];
        encoded = new String[3];
        encoded[2] = "";
        encoded[1] = "";
        encoded[(0x3d91 ^ 0x3d91)] = "";
    }
}
