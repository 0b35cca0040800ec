/*
 * Handles a server command that shows or changes the stored maximum violation count for one check,
 * picked by a check type name and a second argument, and completes the type name while it is
 * typed. execute checks the argument count and permissions, parses the type, builds a lookup key
 * from the type's number and args[1], and fetches the stored entry. With two arguments it reports
 * the current count; with three it validates the new count, pushes it into every loaded player's
 * matching Check and then writes it to the store. Nearly every method and field access goes
 * through a private static helper that links a CallSite once into its own cell of Linkage.cells,
 * using the handle from bootstrapHandle, and then calls the site's target with invokeExact.
 * O0O00O00OO00 separately turns an index and key pair into a cached string using the
 * encryptedStrings table.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.verus.VerusPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Extends AbstractCommand; execute and tabComplete are the only instance methods besides the
 * constructor, and everything else is static and shared by all instances, including every linked
 * call site in Linkage.cells.
 */
public class SetVlCommand extends AbstractCommand {

    /**
     * Source texts, one per slot 0 to 7; O0O00O00OO00 reads the slot chosen by its index argument
     * and never writes to this array.
     */
    private static final String[] encryptedStrings;
    /**
     * Compile-time constant: code in other classes that reads SetVlCommand.ENABLED gets true
     * inlined when it is compiled, so changing the value means recompiling those classes as well.
     */
    public static final boolean ENABLED = true;
    /**
     * Cache parallel to encryptedStrings: slot i holds the decoded and interned form of
     * encryptedStrings[i] once O0O00O00OO00 has handled that slot, and stays null until then.
     */
    private static final String[] decryptedStrings = new String[8];

    static {
        // Slots are filled in a scattered order, but each of the eight indexes 0 to 7 is assigned
        // before the array is published, so no slot of encryptedStrings is left null.
        String[] strings = new String[8];
        strings[6] = "";
        strings[1] = "";
        strings[2] = "";
        strings[0] = "";
        strings[4] = "";
        strings[5] = "";
        strings[7] = "";
        strings[3] = "";
        // Assigned only after the local array is complete, so the static final field is set
        // exactly once during class initialization and is never seen half filled.
        encryptedStrings = strings;
    }

    public SetVlCommand() {
        // Java requires super(...) to come first, so the command name is computed inline through
        // commandName before any other setup; the message key reaches the call site in cell 0 as a
        // plain Object.
        super(commandName(MessageKey.SET_VL_COMMAND));
        // setPermission and setUsage take this as an Object so that their call sites keep the
        // exact (Object,String)void type from type2; the permission text itself comes from
        // decode1.
        setPermission(this, decode1(0x237412F3, 0x514791EB));
        // Usage text is built inside out: a new StringBuilder gets ChatColor.RED through
        // appendObject1, then the decode2 text through appendString1, and toString1 turns the
        // returned builder into the string stored as usage.
        setUsage(this, toString1(appendString1(appendObject1(new StringBuilder(), ChatColor.RED), decode2(0x3E7912F6, 0xB846A275))));
    }

    /**
     * Runs the command; every early return below leaves without touching any player or the store,
     * and only the three-argument path at the end changes state.
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        // Exactly two or three arguments are accepted; for example one argument or four both land
        // here and get the command's usage text back, read through usageOf.
        if (args.length < 2 || args.length > 3) {
            sendMessage1(sender, usageOf(this));
            return;
        }
        // The sender passes with either the command's own permission or a second permission text
        // from decode3; with neither, execute returns without sending any message. hasPermission2
        // and decode3 run only when the first test fails, because of the short-circuit &&.
        if (!hasPermission1(sender, permissionOf(this)) && !hasPermission2(sender, decode3(0x50D912F7, 0xE4E5D8C9))) return;
        String typeName = args[0];
        CheckType type;
        // The parseType helper rethrows whatever its target throws unchanged, so catching
        // Throwable here turns any parse failure, checked or not, into the list of valid types
        // instead of an error.
        try {
            type = parseType(typeName);
        } catch (Throwable t) {
            sendMessage2(sender, CheckTypeNames.validTypesMessage);
            return;
        }
        // The key is built inside out: a new builder receives typeId(type), then a fixed literal,
        // then args[1]; for type number 3 and argument A the key starts with 3 and ends with A.
        // The same key is used for the store lookup, each player's check map and storeCount, so
        // all three must agree on this format.
        String key = toString2(appendString2(appendString3(appendInt(new StringBuilder(), typeId(type)), ""), args[1]));
        // registry1 supplies the store; a null entry means no maximum-violation setting exists for
        // this key, and the command stops with a red message before reading any count.
        MaxViolationSetting entry = findEntry(registry1(), key);
        if (entry == null) {
            sendMessage3(sender, toString3(appendString4(appendObject2(new StringBuilder(), ChatColor.RED),
                                                         decode4(0x7F9612F4, 0x548242C1))));
            return;
        }
        // Current stored count, read before any change so that the three-argument reply can show
        // the old value next to the new one.
        int count = countOf(entry);
        // Two arguments make a query: it reports the count and returns without changing any player
        // or the store.
        if (args.length == 2) {
            Object[] replacements = new Object[2];
            // Replacement 0: WHITE, the type name as typed, the decode5 text, args[1], then
            // VerusPlugin.COLOR so the template's colour resumes after the label; each append
            // helper returns the builder that the next one receives.
            replacements[0] = toString4(appendObject3(appendString5(appendString6(appendString7(appendObject4(new StringBuilder(), ChatColor.WHITE), typeName),
                                                                                  decode5(0x763B12F0, 0xB9BE357E)),
                                                                    args[1]),
                                                      VerusPlugin.COLOR));
            // Replacement 1 is the count in white, with intToString1 turning the int into text;
            // format1 then fills both replacements into a template that starts with
            // VerusPlugin.COLOR followed by the decode6 text.
            replacements[1] = toString5(appendString8(appendObject5(new StringBuilder(), ChatColor.WHITE), intToString1(count)));
            sendMessage4(sender, format1(toString6(appendString9(appendObject6(new StringBuilder(), VerusPlugin.COLOR), decode6(0x185612F2, 0x821302FC))), replacements));
            return;
        }
        int parsedCount;
        // Both local names hold the same parsed value; there is no catch around parseInt here, so
        // anything its target throws for input such as abc leaves execute.
        int newCount = parsedCount = parseInt(args[2]);
        // Lower bound: 4, 0 or any negative number is refused with a red message, while 5 and
        // above go on; no upper bound is checked.
        if (newCount < 5) {
            sendMessage5(sender, toString7(appendString10(appendObject7(new StringBuilder(), ChatColor.RED),
                                                          decode7(0x24D512F1, 0x94DCCBE6))));
            return;
        }
        // Walks every value of the player manager's collection; valuesOf, iteratorOf, hasNext and
        // next each go through their own call site, and the cast to PlayerData throws
        // ClassCastException for any other element type.
        Iterator iterator = iteratorOf(valuesOf(playerManager()));
        while (hasNext(iterator)) {
            PlayerData playerData = (PlayerData) next(iterator);
            CheckData checkData = checkDataOf(playerData);
            // A player whose check map has no entry for this key yields null and is skipped, so
            // only players already holding that check are updated.
            Check data = (Check) mapGet(checksOf(checkData), key);
            if (data != null) {
                // Updates the live check first; the store is written only after the loop, so an
                // exception part way through leaves some players changed while the stored value
                // stays the old one.
                setCount(data, newCount);
            }
        }
        // Persists the new count under the same key through the store from registry2, which links
        // in its own cell separately from registry1.
        storeCount(registry2(), key, newCount);
        Object[] replacements2 = new Object[3];
        // Same label layout as in the query reply, WHITE, type name, fixed text, args[1] and
        // COLOR, but built with its own chain of helpers and the decode8 text.
        replacements2[0] = toString8(appendObject8(appendString11(appendString12(appendString13(appendObject9(new StringBuilder(), ChatColor.WHITE), typeName), decode8(0x926912F0, 0x1FE4357E)),
                                                                  args[1]),
                                                   VerusPlugin.COLOR));
        // Old count in white followed by VerusPlugin.COLOR; count was read before the update, so
        // this always shows the previous value.
        replacements2[1] = toString9(appendObject10(appendString14(appendObject11(new StringBuilder(), ChatColor.WHITE), intToString2(count)), VerusPlugin.COLOR));
        // New count formatted the same way; for example changing 10 to 20 puts 10 in replacement 1
        // and 20 in replacement 2.
        replacements2[2] = toString10(appendObject12(appendString15(appendObject13(new StringBuilder(), ChatColor.WHITE), intToString3(newCount)), VerusPlugin.COLOR));
        // format2 fills the three replacements into a COLOR-prefixed template from decode9, and
        // the resulting text goes to the sender through sendMessage6.
        sendMessage6(sender, format2(toString11(appendString16(appendObject14(new StringBuilder(), VerusPlugin.COLOR), decode9(0x5B0112F5, 0x81191FCF))), replacements2));
    }

    /**
     * Offers check type names only while the first argument is being typed and only to senders
     * that pass the decode10 permission test; every other case goes to superTabComplete.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (args.length == 1 && hasPermission3(sender, decode10(0x109612F3, 0x13B891EB))) {
            // A fresh list is created on each call, so no result list is shared between calls.
            ArrayList available = newArrayList();
            // available is passed in as the collection to fill, with args[0] as the token and
            // CheckTypeNames.validCheckTypes as the candidates; the helper's own return value is
            // not used.
            copyPartialMatches(args[0], CheckTypeNames.validCheckTypes, available);
            // sort receives the same list object that is returned, so whatever order its target
            // leaves is the order the caller sees.
            sort(available);
            return available;
        }
        // this goes first as the receiver argument; the site has type29,
        // (Object,CommandSender,String,String[])List, and the result is returned as is.
        return superTabComplete(this, sender, alias, args);
    }

    /**
     * parts holds, by position: 0 the owner class name, 1 the member name, 2 the method
     * descriptor, 3 the kind number as text, 4 the caller's lookup, and 5 the call-site
     * MethodType.
     */
    public static Object resolveHandle(Object[] parts) {
        try {
            // Class.forName on the lookup's string form names the class whose loader resolves the
            // descriptor and which findSpecial gets as caller; asType then adapts the found handle
            // to the call site's exact type, casting or boxing as needed, so invokeExact at the
            // site matches.
            return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[3]),
                    parts[4], Class.forName((String) parts[0]),
                    parts[1],
                    MethodType.fromMethodDescriptorString((String) parts[2],
                    Class.forName(parts[4].toString()).getClassLoader()),
                    Class.forName(parts[4].toString())))
                    .asType((MethodType) parts[5]);
        } catch (Throwable throwable) {
            // Any reflective or linkage failure leaves unchanged through rethrow, so the caller of
            // OO00OOOOOOOO sees the original exception type rather than a wrapper.
            throw rethrow(throwable);
        }
    }

    // Bootstrap of the dynamic call sites: decodes the target description and binds it to a constant call site.
    public static Object OO00OOOOOOOO(Object lookup, Object encoded, Object type) {
        // First step turns the text into characters two hex digits at a time; for example the text
        // 4142 gives the characters A and B.
        StringBuilder stringBuilder = new StringBuilder();
        // An odd-length input ends with a single digit, which Math.min lets through as a one-digit
        // hex value instead of reading past the end.
        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            stringBuilder.append((char) Integer.parseInt(((String) encoded)
                    .substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }
        // Standard Base64 alphabet; characters outside it make decode throw
        // IllegalArgumentException, which propagates out of this method.
        byte[] data = Base64.getDecoder().decode(stringBuilder.toString());
        // Output buffer has the same length as data, since XOR maps each byte to exactly one byte.
        byte[] decoded = new byte[data.length];
        // XOR key bytes (placeholder values)
        byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Byte i is combined with key[i % 16], so the 16-byte key repeats across the data; byte 17
        // uses key[1].
        for (int i = 0; i < data.length; i++) {
            byte b = key[i % key.length];
            decoded[i] = (byte) (data[i] ^ b);
        }
        Object[] parts = new Object[6];
        // new String uses the platform default charset. The split has limit 4, so it yields at
        // most four pieces, and copying four of them needs exactly four; fewer pieces throw
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(new String(decoded).split("", 4), 0, parts, 0, 4);
        // Slots 4 and 5 carry the caller's lookup and the call-site type, in the positions
        // resolveHandle reads them from.
        parts[4] = lookup;
        parts[5] = type;
        // The resolved handle is fixed for good in a ConstantCallSite; after asType its type
        // equals the requested one, which is exactly what Linkage.link checks.
        return toConstantCallSite(resolveHandle(parts));
    }

    /**
     * Wraps a MethodHandle in a call site whose target can never change; the cast throws
     * ClassCastException for any other object.
     */
    public static Object toConstantCallSite(Object object) {
        return new ConstantCallSite((MethodHandle) object);
    }

    // Decrypts the string stored at the slot selected by index and caches it.
    private static String O0O00O00OO00(int index, int finalKey) {
        // Only indexes whose XOR with 4852 lands in 0 to 7 are usable, and the mask keeps the low
        // 16 bits; for example index 4853 gives slot 1, while any slot of 8 or more throws
        // ArrayIndexOutOfBoundsException.
        int slot = (index ^ 4852) & 0xFFFF;
        // Decoding runs once per slot; later calls return the cached string even when their
        // finalKey differs from the first call's.
        if (decryptedStrings[slot] == null) {
            // The char array from the stored text is decoded in place; its first char, still
            // undecoded, picks the seed below.
            char[] charArray = (char[]) toCharArray(encryptedStrings[slot]);
            int seed;
            // Low 8 bits of the first char select one of 256 seeds: cases 0 to 254 are listed and
            // the default covers 255, since the mask allows nothing higher.
            switch (charArray[0] & 0xFF) {
                case 0:  { seed = 20; break; }
                case 1:  { seed = 230; break; }
                case 2:  { seed = 133; break; }
                case 3:  { seed = 82; break; }
                case 4:  { seed = 211; break; }
                case 5:  { seed = 66; break; }
                case 6:  { seed = 126; break; }
                case 7:  { seed = 35; break; }
                case 8:  { seed = 156; break; }
                case 9:  { seed = 60; break; }
                case 10: { seed = 100; break; }
                case 11: { seed = 229; break; }
                case 12: { seed = 42; break; }
                case 13: { seed = 134; break; }
                case 14: { seed = 175; break; }
                case 15: { seed = 108; break; }
                case 16: { seed = 79; break; }
                case 17: { seed = 215; break; }
                case 18: { seed = 145; break; }
                case 19: { seed = 202; break; }
                case 20: { seed = 159; break; }
                case 21: { seed = 85; break; }
                case 22: { seed = 53; break; }
                case 23: { seed = 55; break; }
                case 24: { seed = 6; break; }
                case 25: { seed = 242; break; }
                case 26: { seed = 23; break; }
                case 27: { seed = 131; break; }
                case 28: { seed = 246; break; }
                case 29: { seed = 158; break; }
                case 30: { seed = 28; break; }
                case 31: { seed = 174; break; }
                case 32: { seed = 168; break; }
                case 33: { seed = 237; break; }
                case 34: { seed = 109; break; }
                case 35: { seed = 249; break; }
                case 36: { seed = 190; break; }
                case 37: { seed = 150; break; }
                case 38: { seed = 240; break; }
                case 39: { seed = 178; break; }
                case 40: { seed = 148; break; }
                case 41: { seed = 107; break; }
                case 42: { seed = 199; break; }
                case 43: { seed = 78; break; }
                case 44: { seed = 226; break; }
                case 45: { seed = 40; break; }
                case 46: { seed = 56; break; }
                case 47: { seed = 245; break; }
                case 48: { seed = 173; break; }
                case 49: { seed = 119; break; }
                case 50: { seed = 153; break; }
                case 51: { seed = 83; break; }
                case 52: { seed = 251; break; }
                case 53: { seed = 129; break; }
                case 54: { seed = 117; break; }
                case 55: { seed = 130; break; }
                case 56: { seed = 73; break; }
                case 57: { seed = 31; break; }
                case 58: { seed = 205; break; }
                case 59: { seed = 5; break; }
                case 60: { seed = 214; break; }
                case 61: { seed = 94; break; }
                case 62: { seed = 127; break; }
                case 63: { seed = 152; break; }
                case 64: { seed = 140; break; }
                case 65: { seed = 106; break; }
                case 66: { seed = 112; break; }
                case 67: { seed = 206; break; }
                case 68: { seed = 142; break; }
                case 69: { seed = 18; break; }
                case 70: { seed = 188; break; }
                case 71: { seed = 121; break; }
                case 72: { seed = 81; break; }
                case 73: { seed = 103; break; }
                case 74: { seed = 217; break; }
                case 75: { seed = 3; break; }
                case 76: { seed = 14; break; }
                case 77: { seed = 223; break; }
                case 78: { seed = 37; break; }
                case 79: { seed = 184; break; }
                case 80: { seed = 24; break; }
                case 81: { seed = 110; break; }
                case 82: { seed = 90; break; }
                case 83: { seed = 76; break; }
                case 84: { seed = 68; break; }
                case 85: { seed = 192; break; }
                case 86: { seed = 144; break; }
                case 87: { seed = 43; break; }
                case 88: { seed = 93; break; }
                case 89: { seed = 128; break; }
                case 90: { seed = 70; break; }
                case 91: { seed = 193; break; }
                case 92: { seed = 203; break; }
                case 93: { seed = 179; break; }
                case 94: { seed = 17; break; }
                case 95: { seed = 15; break; }
                case 96: { seed = 160; break; }
                case 97: { seed = 25; break; }
                case 98: { seed = 239; break; }
                case 99: { seed = 67; break; }
                case 100: { seed = 77; break; }
                case 101: { seed = 162; break; }
                case 102: { seed = 166; break; }
                case 103: { seed = 180; break; }
                case 104: { seed = 116; break; }
                case 105: { seed = 1; break; }
                case 106: { seed = 34; break; }
                case 107: { seed = 169; break; }
                case 108: { seed = 143; break; }
                case 109: { seed = 113; break; }
                case 110: { seed = 187; break; }
                case 111: { seed = 243; break; }
                case 112: { seed = 89; break; }
                case 113: { seed = 232; break; }
                case 114: { seed = 96; break; }
                case 115: { seed = 198; break; }
                case 116: { seed = 234; break; }
                case 117: { seed = 177; break; }
                case 118: { seed = 27; break; }
                case 119: { seed = 244; break; }
                case 120: { seed = 13; break; }
                case 121: { seed = 123; break; }
                case 122: { seed = 236; break; }
                case 123: { seed = 29; break; }
                case 124: { seed = 104; break; }
                case 125: { seed = 101; break; }
                case 126: { seed = 74; break; }
                case 127: { seed = 57; break; }
                case 128: { seed = 120; break; }
                case 129: { seed = 132; break; }
                case 130: { seed = 124; break; }
                case 131: { seed = 164; break; }
                case 132: { seed = 47; break; }
                case 133: { seed = 87; break; }
                case 134: { seed = 36; break; }
                case 135: { seed = 185; break; }
                case 136: { seed = 7; break; }
                case 137: { seed = 63; break; }
                case 138: { seed = 163; break; }
                case 139: { seed = 161; break; }
                case 140: { seed = 182; break; }
                case 141: { seed = 39; break; }
                case 142: { seed = 255; break; }
                case 143: { seed = 227; break; }
                case 144: { seed = 233; break; }
                case 145: { seed = 216; break; }
                case 146: { seed = 86; break; }
                case 147: { seed = 137; break; }
                case 148: { seed = 212; break; }
                case 149: { seed = 238; break; }
                case 150: { seed = 146; break; }
                case 151: { seed = 222; break; }
                case 152: { seed = 204; break; }
                case 153: { seed = 250; break; }
                case 154: { seed = 219; break; }
                case 155: { seed = 221; break; }
                case 156: { seed = 136; break; }
                case 157: { seed = 38; break; }
                case 158: { seed = 61; break; }
                case 159: { seed = 181; break; }
                case 160: { seed = 0; break; }
                case 161: { seed = 147; break; }
                case 162: { seed = 171; break; }
                case 163: { seed = 75; break; }
                case 164: { seed = 200; break; }
                case 165: { seed = 228; break; }
                case 166: { seed = 16; break; }
                case 167: { seed = 84; break; }
                case 168: { seed = 220; break; }
                case 169: { seed = 9; break; }
                case 170: { seed = 12; break; }
                case 171: { seed = 52; break; }
                case 172: { seed = 71; break; }
                case 173: { seed = 183; break; }
                case 174: { seed = 115; break; }
                case 175: { seed = 157; break; }
                case 176: { seed = 207; break; }
                case 177: { seed = 241; break; }
                case 178: { seed = 41; break; }
                case 179: { seed = 46; break; }
                case 180: { seed = 209; break; }
                case 181: { seed = 191; break; }
                case 182: { seed = 165; break; }
                case 183: { seed = 231; break; }
                case 184: { seed = 194; break; }
                case 185: { seed = 139; break; }
                case 186: { seed = 170; break; }
                case 187: { seed = 252; break; }
                case 188: { seed = 51; break; }
                case 189: { seed = 138; break; }
                case 190: { seed = 224; break; }
                case 191: { seed = 111; break; }
                case 192: { seed = 186; break; }
                case 193: { seed = 26; break; }
                case 194: { seed = 22; break; }
                case 195: { seed = 213; break; }
                case 196: { seed = 247; break; }
                case 197: { seed = 64; break; }
                case 198: { seed = 91; break; }
                case 199: { seed = 248; break; }
                case 200: { seed = 253; break; }
                case 201: { seed = 210; break; }
                case 202: { seed = 92; break; }
                case 203: { seed = 95; break; }
                case 204: { seed = 197; break; }
                case 205: { seed = 4; break; }
                case 206: { seed = 225; break; }
                case 207: { seed = 98; break; }
                case 208: { seed = 58; break; }
                case 209: { seed = 80; break; }
                case 210: { seed = 122; break; }
                case 211: { seed = 69; break; }
                case 212: { seed = 195; break; }
                case 213: { seed = 254; break; }
                case 214: { seed = 114; break; }
                case 215: { seed = 30; break; }
                case 216: { seed = 201; break; }
                case 217: { seed = 218; break; }
                case 218: { seed = 54; break; }
                case 219: { seed = 49; break; }
                case 220: { seed = 33; break; }
                case 221: { seed = 125; break; }
                case 222: { seed = 118; break; }
                case 223: { seed = 2; break; }
                case 224: { seed = 176; break; }
                case 225: { seed = 135; break; }
                case 226: { seed = 50; break; }
                case 227: { seed = 189; break; }
                case 228: { seed = 8; break; }
                case 229: { seed = 88; break; }
                case 230: { seed = 19; break; }
                case 231: { seed = 172; break; }
                case 232: { seed = 196; break; }
                case 233: { seed = 59; break; }
                case 234: { seed = 44; break; }
                case 235: { seed = 235; break; }
                case 236: { seed = 97; break; }
                case 237: { seed = 72; break; }
                case 238: { seed = 149; break; }
                case 239: { seed = 48; break; }
                case 240: { seed = 10; break; }
                case 241: { seed = 65; break; }
                case 242: { seed = 167; break; }
                case 243: { seed = 99; break; }
                case 244: { seed = 151; break; }
                case 245: { seed = 155; break; }
                case 246: { seed = 62; break; }
                case 247: { seed = 11; break; }
                case 248: { seed = 102; break; }
                case 249: { seed = 21; break; }
                case 250: { seed = 154; break; }
                case 251: { seed = 32; break; }
                case 252: { seed = 141; break; }
                case 253: { seed = 105; break; }
                case 254: { seed = 208; break; }
                default: { seed = 45; break; }
            }
            // base is the chosen seed; it is subtracted from both key bytes below.
            int base = seed;
            // evenKey is the low byte of finalKey minus the seed, taken mod 256; for example low
            // byte 16 and seed 20 give -4, and adding 256 gives 252.
            int evenKey = ((short) finalKey & 0xFF) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey takes bits 8 to 15 of finalKey in the same way; finalKey 0x1234 gives 0x12
            // here and 0x34 for evenKey before the seed is subtracted.
            int oddKey = (((short) finalKey & 0xFFFF) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions use oddKey, so the two streams evolve
            // independently of each other.
            for (int i = 0; i < charArray.length; i++) {
                int parity = i % 2;
                char c = charArray[i];
                if (parity == 0) {
                    charArray[i] = (char) (c ^ evenKey);
                    // After each char the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char, so each later char depends on all earlier decoded chars of
                    // its stream; for example key 0x01 rotates to 0x20, and XOR with A (0x41)
                    // gives 0x61.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
                } else {
                    charArray[i] = (char) (c ^ oddKey);
                    // Same update for odd positions, fed only by the odd-position chars.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
                }
            }
            // The decoded text goes through the intern call site and is cached in the slot, so the
            // cache holds whatever that site returns.
            decryptedStrings[slot] = intern(new String(charArray));
        }
        return decryptedStrings[slot];
    }

    /**
     * kind must be an Integer, as it is unboxed with intValue: 923 selects findStatic, 15126
     * findVirtual, and every other value findSpecial, which also takes caller as the special
     * caller class.
     */
    public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) {
        try {
            return ((Integer) kind).intValue() == 923
                    ? ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type)
                    : ((Integer) kind).intValue() == 15126
                    ? ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type)
                    : ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
        } catch (Throwable throwable) {
            // Lookup failures such as NoSuchMethodException or IllegalAccessException leave
            // unchanged, without any wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T is erased, so the Throwable is thrown as is even when it is checked;
     * the RuntimeException return type only lets callers write throw rethrow(...), and the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Pattern shared by every helper below: read this helper's own cell, here 0; if it is empty,
     * link a call site through bootstrapHandle with this class's lookup, the name literal and the
     * exact MethodType, and keep it, or keep the LinkageError if linking fails. Parameter and
     * return types must match type1, (Object)String, exactly, because invokeExact throws
     * WrongMethodTypeException on any difference.
     */
    private static String commandName(Object value) {
        // Cell 0 belongs to this helper alone; no other code in the class reads or writes it.
        Linkage linkage = Linkage.cells.get(0);
        // An empty cell means no attempt has been kept yet; once any Linkage is stored, this
        // branch is skipped for good, even after a failure.
        if (linkage == null) {
            try {
                // keep stores only if the cell is still empty, so when two threads race here both
                // get back whichever Linkage landed first.
                linkage = Linkage.keep(0, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type1()), null);
            } catch (LinkageError e) {
                // A BootstrapMethodError from link is a LinkageError and lands here, as does any
                // LinkageError from bootstrapHandle; other Errors pass through and leave the cell
                // empty, so the next call tries to link again.
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            // get() throws the kept error instead of returning when linking failed; the CallSite
            // cast and the String cast on the result fix the signature that invokeExact checks.
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            // Exceptions from the target, checked or not, are rethrown unchanged by pass.
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 1 keeps the bootstrap MethodHandle itself rather than a CallSite, and every other
     * helper calls this before linking; a failure kept here makes each helper's first link attempt
     * fail too and keep that failure in its own cell.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // Looks up a static method of this class by the name literal and type0,
                // (Object,Object,Object)Object, which is the same shape as the parameters of
                // OO00OOOOOOOO.
                MethodHandle handle = MethodHandles.lookup().findStatic(SetVlCommand.class, "", type0());
                linkage = Linkage.keep(1, handle, null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are turned into the matching LinkageError by failure, so the
                // cell holds a LinkageError whenever it holds no handle.
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        // Returns the handle, or throws the kept error on this and every later call.
        return (MethodHandle) linkage.get();
    }

    /**
     * Bootstrap type: three Object parameters, receiving the lookup, name and type that link
     * passes, and an Object result that link then checks is a CallSite.
     */
    private static MethodType type0() {
        Class[] array = new Class[3];
        array[0] = Object.class;
        array[1] = Object.class;
        array[2] = Object.class;
        return MethodType.methodType(Object.class, array);
    }

    /**
     * (Object)String, shared by the sites that take one object and return text: commandName,
     * intern, usageOf, permissionOf and toString1 through toString11.
     */
    private static MethodType type1() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Cell 2, type2; the constructor passes this and the permission text from decode1, and the
     * target is invoked only for its effect.
     */
    private static void setPermission(Object target, String text) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,String)void, shared by setPermission, setUsage and sendMessage1 through
     * sendMessage6; the void return means the invokeExact line has no result to cast.
     */
    private static MethodType type2() {
        Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = String.class;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Cell 3, type3; the constructor passes its index and key pair and gets back the permission
     * text.
     */
    private static String decode1(int index, int key) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (int,int)String, shared by decode1 through decode10; both ints stay primitive, so the call
     * sites take them without boxing.
     */
    private static MethodType type3() {
        Class[] array = new Class[2];
        array[0] = Integer.TYPE;
        array[1] = Integer.TYPE;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Cell 4, same type2 shape as setPermission in a separate cell; receives this and the
     * RED-prefixed usage string built in the constructor.
     */
    private static void setUsage(Object target, String text) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 5, type1; turns the usage builder into the string handed to setUsage.
     */
    private static String toString1(Object value) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 6, type4; appends the decode2 text to the usage builder in the constructor and returns
     * the builder for toString1.
     */
    private static StringBuilder appendString1(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,String)StringBuilder, shared by every appendString helper; the builder travels as
     * Object so one type serves all of them.
     */
    private static MethodType type4() {
        Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = String.class;
        return MethodType.methodType(StringBuilder.class, array);
    }

    /**
     * Cell 7, type5; puts ChatColor.RED into the fresh usage builder before any text.
     */
    private static StringBuilder appendObject1(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,Object)StringBuilder, shared by all appendObject helpers, which receive ChatColor
     * values or VerusPlugin.COLOR.
     */
    private static MethodType type5() {
        Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, array);
    }

    /**
     * Cell 8, type3; yields the usage body that follows RED.
     */
    private static String decode2(int index, int key) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 9, type6; O0O00O00OO00 calls it on an encryptedStrings entry and then overwrites the
     * returned array's chars.
     */
    private static char[] toCharArray(Object text) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.link(bootstrapHandle(),
                                                      MethodHandles.lookup(),
                                                      "",
                                                      type6()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)char[], used only by toCharArray.
     */
    private static MethodType type6() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(char[].class, array);
    }

    /**
     * Cell 10, type1; O0O00O00OO00 stores its result in decryptedStrings, so the cache holds
     * whatever this site returns.
     */
    private static String intern(Object value) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 11, type2; execute sends the usage text through it when the argument count is wrong.
     */
    private static void sendMessage1(Object target, String text) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(11, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 12, type1; reads the usage text back from this command for sendMessage1.
     */
    private static String usageOf(Object command) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(command);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 13, type7; execute tests the sender against the command's own permission string from
     * permissionOf.
     */
    private static boolean hasPermission1(CommandSender sender, String permission) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type7()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(13, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(sender, permission);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (CommandSender,String)boolean, shared by hasPermission1, hasPermission2 and hasPermission3;
     * the sender keeps its declared type here, unlike most helpers, which take Object.
     */
    private static MethodType type7() {
        Class[] array = new Class[2];
        array[0] = CommandSender.class;
        array[1] = String.class;
        return MethodType.methodType(Boolean.TYPE, array);
    }

    /**
     * Cell 14, type1; supplies this command's permission string for hasPermission1.
     */
    private static String permissionOf(Object command) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(command);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 15, type7; the second permission test in execute, reached only when hasPermission1
     * returns false.
     */
    private static boolean hasPermission2(CommandSender sender, String permission) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type7()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(15, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(sender, permission);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 16, type3; the alternative permission text passed to hasPermission2.
     */
    private static String decode3(int index, int key) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 17, type8; execute turns args[0] into a CheckType here and treats any exception from it
     * as an unknown type.
     */
    private static CheckType parseType(String value) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type8()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(17, null, e);
            }
        }
        try {
            return (CheckType) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (String)CheckType, used only by parseType.
     */
    private static MethodType type8() {
        Class[] array = new Class[1];
        array[0] = String.class;
        return MethodType.methodType(CheckType.class, array);
    }

    /**
     * Cell 18, type2; sends CheckTypeNames.validTypesMessage after a failed parse.
     */
    private static void sendMessage2(Object target, String text) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(18, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 19, type1; ends the key chain in execute and yields the key string used for every
     * lookup.
     */
    private static String toString2(Object value) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 20, type4; adds args[1] as the last part of the key.
     */
    private static StringBuilder appendString2(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(20, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 21, type4; adds the fixed literal between the type number and args[1].
     */
    private static StringBuilder appendString3(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 22, type9; starts the key with the number from typeId.
     */
    private static StringBuilder appendInt(Object builder, int value) {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type9()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(22, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,int)StringBuilder, used only by appendInt; the int stays primitive, so the site must
     * take int exactly, not Integer.
     */
    private static MethodType type9() {
        Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = Integer.TYPE;
        return MethodType.methodType(StringBuilder.class, array);
    }

    /**
     * Cell 23, type10; gives the number that leads the key.
     */
    private static int typeId(Object type) {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(23, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type10()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(23, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(type);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)int, shared by typeId and countOf.
     */
    private static MethodType type10() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, array);
    }

    /**
     * Cell 24, type11; execute treats a null result as a key with no stored setting.
     */
    private static MaxViolationSetting findEntry(Object registry, String key) {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(24, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type11()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(24, null, e);
            }
        }
        try {
            return (MaxViolationSetting) ((CallSite) linkage.get()).getTarget().invokeExact(registry, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,String)MaxViolationSetting, used only by findEntry; the store travels as Object and
     * the key as String.
     */
    private static MethodType type11() {
        Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = String.class;
        return MethodType.methodType(MaxViolationSetting.class, array);
    }

    /**
     * Cell 25, type12; takes no arguments, so the site needs no receiver to produce the store.
     */
    private static MaxViolationStore registry1() {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(25, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type12()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(25, null, e);
            }
        }
        try {
            return (MaxViolationStore) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * ()MaxViolationStore, shared by registry1 and registry2, which link separately in cells 25
     * and 65.
     */
    private static MethodType type12() {
        Class[] array = new Class[0];
        return MethodType.methodType(MaxViolationStore.class, array);
    }

    /**
     * Cell 26, type2; sends the red message for a key with no stored setting.
     */
    private static void sendMessage3(Object target, String text) {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(26, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(26, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 27, type1; finishes the builder of that message.
     */
    private static String toString3(Object value) {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(27, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(27, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 28, type4; appends the decode4 text after RED.
     */
    private static StringBuilder appendString4(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(28, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(28, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 29, type5; puts RED first in that message.
     */
    private static StringBuilder appendObject2(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(29, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(29, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 30, type3; body text of the missing-setting message.
     */
    private static String decode4(int index, int key) {
        Linkage linkage = Linkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(30, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(30, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 31, type10; reads the current count from the setting that findEntry returned.
     */
    private static int countOf(Object entry) {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(31, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type10()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(entry);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 32, type1; yields replacement 0 of the query reply.
     */
    private static String toString4(Object value) {
        Linkage linkage = Linkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(32, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(32, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 33, type5; closes the query label with VerusPlugin.COLOR.
     */
    private static StringBuilder appendObject3(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(33, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(33, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 34, type4; appends args[1] to the query label.
     */
    private static StringBuilder appendString5(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(34, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(34, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 35, type4; appends the decode5 text between the type name and args[1].
     */
    private static StringBuilder appendString6(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(35, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(35, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 36, type4; appends the type name as typed, right after WHITE.
     */
    private static StringBuilder appendString7(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(36, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(36, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 37, type5; starts the query label with WHITE.
     */
    private static StringBuilder appendObject4(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(37, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(37, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 38, type3; text placed between the type name and args[1] in the query label.
     */
    private static String decode5(int index, int key) {
        Linkage linkage = Linkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(38, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(38, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 39, type1; yields replacement 1 of the query reply, the count in white.
     */
    private static String toString5(Object value) {
        Linkage linkage = Linkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(39, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(39, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 40, type4; appends the count text from intToString1.
     */
    private static StringBuilder appendString8(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(40, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(40, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 41, type5; starts the count replacement with WHITE.
     */
    private static StringBuilder appendObject5(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(41, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(41, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 42, type13; turns the stored count into text for the query reply.
     */
    private static String intToString1(int value) {
        Linkage linkage = Linkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(42, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type13()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(42, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (int)String, shared by intToString1, intToString2 and intToString3.
     */
    private static MethodType type13() {
        Class[] array = new Class[1];
        array[0] = Integer.TYPE;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Cell 43, type2; sends the formatted query reply.
     */
    private static void sendMessage4(Object target, String text) {
        Linkage linkage = Linkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(43, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(43, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 44, type14; the replacements array goes in as one Object[] argument, not spread into
     * separate values.
     */
    private static String format1(String format, Object[] args) {
        Linkage linkage = Linkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(44, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type14()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(44, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(format, args);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (String,Object[])String, shared by format1 and format2.
     */
    private static MethodType type14() {
        Class[] array = new Class[2];
        array[0] = String.class;
        array[1] = Object[].class;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Cell 45, type1; yields the query template.
     */
    private static String toString6(Object value) {
        Linkage linkage = Linkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(45, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(45, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 46, type4; appends the decode6 text after COLOR.
     */
    private static StringBuilder appendString9(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(46, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(46, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 47, type5; starts the query template with VerusPlugin.COLOR.
     */
    private static StringBuilder appendObject6(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(47, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(47, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 48, type3; template text for the query reply.
     */
    private static String decode6(int index, int key) {
        Linkage linkage = Linkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(48, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(48, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 49, type15; execute calls it with args[2], and nothing around that call catches what
     * the target throws.
     */
    private static int parseInt(String text) {
        Linkage linkage = Linkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(49, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type15()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(49, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (String)int, used only by parseInt.
     */
    private static MethodType type15() {
        Class[] array = new Class[1];
        array[0] = String.class;
        return MethodType.methodType(Integer.TYPE, array);
    }

    /**
     * Cell 50, type2; sends the message for a count below 5.
     */
    private static void sendMessage5(Object target, String text) {
        Linkage linkage = Linkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(50, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(50, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 51, type1; finishes the builder of the below-minimum message.
     */
    private static String toString7(Object value) {
        Linkage linkage = Linkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(51, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(51, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 52, type4; appends the decode7 text after RED.
     */
    private static StringBuilder appendString10(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(52);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(52, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(52, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 53, type5; puts RED first in the below-minimum message.
     */
    private static StringBuilder appendObject7(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(53);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(53, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(53, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 54, type3; body text of the below-minimum message.
     */
    private static String decode7(int index, int key) {
        Linkage linkage = Linkage.cells.get(54);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(54, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(54, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 55, type16; gets the iterator over the player collection that the update loop walks.
     */
    private static Iterator iteratorOf(Object collection) {
        Linkage linkage = Linkage.cells.get(55);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(55, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type16()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(55, null, e);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(collection);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)Iterator, used only by iteratorOf.
     */
    private static MethodType type16() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(Iterator.class, array);
    }

    /**
     * Cell 56, type17; gets the collection of player data from the player manager.
     */
    private static Collection valuesOf(Object manager) {
        Linkage linkage = Linkage.cells.get(56);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(56, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type17()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(56, null, e);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(manager);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)Collection, used only by valuesOf.
     */
    private static MethodType type17() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(Collection.class, array);
    }

    /**
     * Cell 57, type18; takes no arguments, so the site needs no receiver to produce the manager.
     */
    private static PlayerDataManager playerManager() {
        Linkage linkage = Linkage.cells.get(57);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(57, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type18()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(57, null, e);
            }
        }
        try {
            return (PlayerDataManager) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * ()PlayerDataManager, used only by playerManager.
     */
    private static MethodType type18() {
        Class[] array = new Class[0];
        return MethodType.methodType(PlayerDataManager.class, array);
    }

    /**
     * Cell 58, type19; the loop condition of the player update.
     */
    private static boolean hasNext(Object iterator) {
        Linkage linkage = Linkage.cells.get(58);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(58, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type19()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(58, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(iterator);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)boolean, used only by hasNext.
     */
    private static MethodType type19() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, array);
    }

    /**
     * Cell 59, type20; execute casts the result to PlayerData.
     */
    private static Object next(Object iterator) {
        Linkage linkage = Linkage.cells.get(59);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(59, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type20()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(59, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(iterator);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)Object, used only by next.
     */
    private static MethodType type20() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(Object.class, array);
    }

    /**
     * Cell 60, type21; gets the check data of one player.
     */
    private static CheckData checkDataOf(Object playerData) {
        Linkage linkage = Linkage.cells.get(60);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(60, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type21()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(60, null, e);
            }
        }
        try {
            return (CheckData) ((CallSite) linkage.get()).getTarget().invokeExact(playerData);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)CheckData, used only by checkDataOf.
     */
    private static MethodType type21() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(CheckData.class, array);
    }

    /**
     * Cell 61, type22; the String key goes in as Object so the call matches the site's type.
     */
    private static Object mapGet(Object map, Object key) {
        Linkage linkage = Linkage.cells.get(61);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(61, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type22()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(61, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,Object)Object, used only by mapGet.
     */
    private static MethodType type22() {
        Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = Object.class;
        return MethodType.methodType(Object.class, array);
    }

    /**
     * Cell 62, type23; gives the map that mapGet searches for the key.
     */
    private static Map checksOf(Object checkData) {
        Linkage linkage = Linkage.cells.get(62);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(62, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type23()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(62, null, e);
            }
        }
        try {
            return (Map) ((CallSite) linkage.get()).getTarget().invokeExact(checkData);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object)Map, used only by checksOf.
     */
    private static MethodType type23() {
        Class[] array = new Class[1];
        array[0] = Object.class;
        return MethodType.methodType(Map.class, array);
    }

    /**
     * Cell 63, type24; applies the new count to one player's Check, inside the update loop.
     */
    private static void setCount(Object data, int count) {
        Linkage linkage = Linkage.cells.get(63);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(63, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type24()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(63, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(data, count);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,int)void, used only by setCount; the count stays primitive.
     */
    private static MethodType type24() {
        Class[] array = new Class[2];
        array[0] = Object.class;
        array[1] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Cell 64, type25; writes the key and the new count to the store from registry2, after all
     * players are updated.
     */
    private static void storeCount(Object registry, String key, int count) {
        Linkage linkage = Linkage.cells.get(64);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(64, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type25()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(64, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(registry, key, count);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,String,int)void, used only by storeCount.
     */
    private static MethodType type25() {
        Class[] array = new Class[3];
        array[0] = Object.class;
        array[1] = String.class;
        array[2] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Cell 65, type12; the store that storeCount writes to, linked apart from the one registry1
     * returns in cell 25.
     */
    private static MaxViolationStore registry2() {
        Linkage linkage = Linkage.cells.get(65);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(65, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type12()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(65, null, e);
            }
        }
        try {
            return (MaxViolationStore) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 66, type1; yields replacement 0 of the change reply.
     */
    private static String toString8(Object value) {
        Linkage linkage = Linkage.cells.get(66);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(66, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(66, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 67, type5; closes the change label with VerusPlugin.COLOR.
     */
    private static StringBuilder appendObject8(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(67);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(67, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(67, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 68, type4; appends args[1] to the change label.
     */
    private static StringBuilder appendString11(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(68);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(68, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(68, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 69, type4; appends the decode8 text between the type name and args[1].
     */
    private static StringBuilder appendString12(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(69);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(69, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(69, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 70, type4; appends the type name as typed, right after WHITE.
     */
    private static StringBuilder appendString13(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(70);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(70, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(70, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 71, type5; starts the change label with WHITE.
     */
    private static StringBuilder appendObject9(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(71);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(71, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(71, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 72, type3; text placed between the type name and args[1] in the change label.
     */
    private static String decode8(int index, int key) {
        Linkage linkage = Linkage.cells.get(72);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(72, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(72, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 73, type1; yields replacement 1, the old count.
     */
    private static String toString9(Object value) {
        Linkage linkage = Linkage.cells.get(73);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(73, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(73, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 74, type5; closes the old-count replacement with VerusPlugin.COLOR.
     */
    private static StringBuilder appendObject10(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(74);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(74, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(74, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 75, type4; appends the old count text from intToString2.
     */
    private static StringBuilder appendString14(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(75);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(75, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(75, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 76, type5; starts the old-count replacement with WHITE.
     */
    private static StringBuilder appendObject11(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(76);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(76, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(76, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 77, type13; turns the count read before the update into text.
     */
    private static String intToString2(int value) {
        Linkage linkage = Linkage.cells.get(77);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(77, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type13()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(77, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 78, type1; yields replacement 2, the new count.
     */
    private static String toString10(Object value) {
        Linkage linkage = Linkage.cells.get(78);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(78, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(78, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 79, type5; closes the new-count replacement with VerusPlugin.COLOR.
     */
    private static StringBuilder appendObject12(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(79);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(79, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(79, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 80, type4; appends the new count text from intToString3.
     */
    private static StringBuilder appendString15(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(80);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(80, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(80, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 81, type5; starts the new-count replacement with WHITE.
     */
    private static StringBuilder appendObject13(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(81);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(81, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(81, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 82, type13; turns the new count into text.
     */
    private static String intToString3(int value) {
        Linkage linkage = Linkage.cells.get(82);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(82, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type13()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(82, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 83, type2; sends the formatted change reply, the last step of execute.
     */
    private static void sendMessage6(Object target, String text) {
        Linkage linkage = Linkage.cells.get(83);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(83, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type2()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(83, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(target, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 84, type14; fills the three replacements into the change template.
     */
    private static String format2(String format, Object[] args) {
        Linkage linkage = Linkage.cells.get(84);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(84, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type14()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(84, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(format, args);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 85, type1; yields the change template.
     */
    private static String toString11(Object value) {
        Linkage linkage = Linkage.cells.get(85);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(85, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type1()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(85, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 86, type4; appends the decode9 text after COLOR.
     */
    private static StringBuilder appendString16(Object builder, String text) {
        Linkage linkage = Linkage.cells.get(86);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(86, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type4()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(86, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 87, type5; starts the change template with VerusPlugin.COLOR.
     */
    private static StringBuilder appendObject14(Object builder, Object value) {
        Linkage linkage = Linkage.cells.get(87);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(87, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type5()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(87, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 88, type3; template text for the change reply.
     */
    private static String decode9(int index, int key) {
        Linkage linkage = Linkage.cells.get(88);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(88, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(88, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 89, type7; the only permission test in tabComplete, with the decode10 text.
     */
    private static boolean hasPermission3(CommandSender sender, String permission) {
        Linkage linkage = Linkage.cells.get(89);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(89, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type7()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(89, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(sender, permission);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 90, type3; the permission text for tab completion.
     */
    private static String decode10(int index, int key) {
        Linkage linkage = Linkage.cells.get(90);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(90, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type3()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(90, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, key);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 91, type26; takes no arguments and returns the list that tabComplete fills.
     */
    private static ArrayList newArrayList() {
        Linkage linkage = Linkage.cells.get(91);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(91, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type26()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(91, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * ()ArrayList, used only by newArrayList.
     */
    private static MethodType type26() {
        Class[] array = new Class[0];
        return MethodType.methodType(ArrayList.class, array);
    }

    /**
     * Cell 92, type27; gets the token, the candidates and the collection to fill, in that order.
     */
    private static Collection copyPartialMatches(String token, Iterable candidates, Collection results) {
        Linkage linkage = Linkage.cells.get(92);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(92, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type27()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(92, null, e);
            }
        }
        try {
            return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(token, candidates, results);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (String,Iterable,Collection)Collection, used only by copyPartialMatches.
     */
    private static MethodType type27() {
        Class[] array = new Class[3];
        array[0] = String.class;
        array[1] = Iterable.class;
        array[2] = Collection.class;
        return MethodType.methodType(Collection.class, array);
    }

    /**
     * Cell 93, type28; receives the list tabComplete is about to return.
     */
    private static void sort(List values) {
        Linkage linkage = Linkage.cells.get(93);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(93, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type28()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(93, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(values);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (List)void, used only by sort.
     */
    private static MethodType type28() {
        Class[] array = new Class[1];
        array[0] = List.class;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Cell 94, type29; the fallback for every tab-completion case other than the first argument
     * with permission.
     */
    private static List superTabComplete(Object command, CommandSender sender, String alias, String[] args) {
        Linkage linkage = Linkage.cells.get(94);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(94, Linkage.link(bootstrapHandle(),
                                                       MethodHandles.lookup(),
                                                       "",
                                                       type29()), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(94, null, e);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(command, sender, alias, args);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Object,CommandSender,String,String[])List, used only by superTabComplete.
     */
    private static MethodType type29() {
        Class[] array = new Class[4];
        array[0] = Object.class;
        array[1] = CommandSender.class;
        array[2] = String.class;
        array[3] = String[].class;
        return MethodType.methodType(List.class, array);
    }

    // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use.
    private static final class Linkage {
        /**
         * 95 cells, indexes 0 to 94: cell 1 holds the bootstrap handle and each other index
         * belongs to one helper; a new helper needs a fresh index and a length that covers it. The
         * atomic array lets a Linkage stored by one thread be seen by others without locking.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(95);
        /**
         * The linked CallSite, or for cell 1 the bootstrap MethodHandle; null whenever error is
         * set.
         */
        final Object value;
        /**
         * Non-null only when linking failed; get() throws it instead of handing out value.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet against null makes the first Linkage stored in a cell final; the method
         * returns whatever the cell holds afterwards, which may be another thread's Linkage.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * The error is checked first, so a failed cell never returns a null value to callers that
         * cast the result without a null check.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments are, in order, the lookup, the name and the expected MethodType; arguments[2]
         * is compared with the type of the produced site's target.
         */
        static Object link(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments adapts the three values to the bootstrap's declared
                // parameter types, here all Object.
                Object made = bootstrap.invokeWithArguments(arguments);
                // Both checks below throw exceptions that are not Errors, so the catch further
                // down wraps them in BootstrapMethodError; for example a site whose target is
                // (Object)String, requested as (Object)int, fails the second check.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including LinkageErrors thrown by the bootstrap itself, leave unwrapped.
                throw error;
            } catch (Throwable thrown) {
                // Everything else becomes a BootstrapMethodError, which the helpers catch as a
                // LinkageError and keep in their cell.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Calls a bootstrap and converts its result to the class given in arguments[2] through an
         * identity handle invoked with invoke, which casts the value or unboxes it for a primitive
         * class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // A bootstrap with fewer than two parameters, or whose first parameter is not
                // MethodHandles.Lookup, is refused before it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the LinkageError a direct link would raise, so cell 1 keeps
         * the same kind of error as any other cell.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError that is already the cause is returned as is, without adding a
            // wrapper.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Default mapping; the checks below overwrite it, so for example NoSuchMethodException
            // becomes NoSuchMethodError, while an exception matching none of them stays
            // IncompatibleClassChangeError.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the original cause when there is one, else the exception itself, so the
            // stack trace leads back to the reflective failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Same erased-cast throw as rethrow: the Throwable leaves unchanged, checked or not, and
         * the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
