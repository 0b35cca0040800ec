/*
 * Detects auto-clicking from dig packets by timing how many movement packets pass between a
 * start-dig action and a later abort on the same block. handle(AbstractFlying) counts ticks while
 * the player is tracked and not exempt, and handle(AbstractBlockInteraction) resets that count on
 * a start, or samples it on a qualifying abort. Once more than 40 samples are held, their mean
 * either raises a flag with a formatted message or adds a small violation, and the samples are
 * cleared. The instance fields ticks and tickList carry this state between handler calls, so the
 * order start, flying packets, abort is what makes a sample meaningful. Every outside call goes
 * through a private static helper that links a constant call site once through the bootstrap
 * method O0OO0OO0OOOO and keeps the call site or the linkage error in a shared Linkage cell.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The annotation values are passed through as given. Because the class implements PacketVisitor,
 * its two handle overloads are the entry points, and both work on the fields ticks and tickList of
 * this instance.
 */
@CheckInfo(type = CheckType.AUTO_CLICKER, subType = "E", friendlyName = "Auto Clicker", version = ReleaseStage.RELEASE, minViolations = -1.0, logData = true)
public class AutoClicker extends Check implements PacketVisitor {

    /**
     * Tick counts sampled on qualifying aborts. The abort branch of handle evaluates and clears
     * this list as soon as sizeOf reports more than 40 entries, so at most one evaluation happens
     * per filled window.
     */
    private final SampleList<Integer> tickList = new BoundedSampleList(41);

    /**
     * Flying packets counted since the last start-dig or abort-dig action. Both actions set it
     * back to 0, so a sample covers only the ticks between one start and the next abort.
     */
    private int ticks = 0;

    @Override
    public void handle(AbstractFlying<?> event) {
        // Untracked players are rejected first and exempt players second. The counter therefore
        // grows only while both checks pass, and ticks spent exempt are not counted.
        if (!isTracking(playerData)) return;
        if (isExempt(playerData)) return;
        // No upper bound is applied here. The value stays small only because dig actions keep
        // resetting it; a player who never digs just leaves it growing unused.
        ticks += 1;
    }

    @Override
    public void handle(AbstractBlockInteraction event) {
        // The start-dig test runs before the abort test, so one event is treated as at most one of
        // the two actions. A start resets the counter, and the next abort then measures the ticks
        // spent on that dig.
        if (toStartDigAction(event) == DigAction.START_DESTROY_BLOCK) {
            ticks = 0;
        } else if (toAbortDigAction(event) == DigAction.ABORT_DESTROY_BLOCK) {
            // The position and face of the aborted dig are compared with the player's last block
            // and last face, both read through playerData.
            BlockPos position = toBlockPos(event);
            Face face = toFace(event);
            // A sample is taken only when the block matches and the face differs from the last
            // one. Any other abort skips sampling but still resets ticks below.
            if (isSameBlock(position, getLastBlock(playerData)) && !isSameFace(face, getLastFace(playerData))) {
                // The int count is boxed through boxInt because the list holds Integer samples.
                addSample(tickList, boxInt(ticks));
                // With samples added one at a time and nothing removed in between, this first
                // holds at the 41st sample.
                if (sizeOf(tickList) > 40) {
                    // The mean of the window decides the branch. For example, 41 samples averaging
                    // 0.3 ticks fall below 0.325 and flag, while an average of 0.5 goes to
                    // addViolation.
                    double avg = averageOf(tickList);
                    if (avg < .325) {
                        Object[] args = new Object[1];
                        args[0] = boxDouble(avg);
                        // The one format argument is the boxed average. The weight 1.325 minus the
                        // average grows as the average drops: an average of 0.3 gives 1.025, and
                        // 0.1 gives 1.225.
                        flag(this, formatMessage(lookupString(0x31e6ffdd, 0xa16e5d90), args), 1.325D - avg, true);
                    } else {
                        // Reached when the average is 0.325 or more; the violation amount passed
                        // is fixed at 0.25.
                        addViolation(this, .25D);
                    }
                    // The window is cleared after either branch, so the next evaluation uses 41
                    // new samples and none from this window.
                    clearSamples(tickList);
                }
            }
            // Every abort resets the counter, whether or not it was sampled, so a later abort
            // without a new start measures only the ticks since this one.
            ticks = 0;
        }
    }
    /**
     * Decoded strings by slot. Because this array has one element, the only usable slot is 0, and
     * any other computed index throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] decodedCache = new String[1];
    /**
     * Encoded source strings, filled by the static initializer. Slot i here corresponds to slot i
     * in decodedCache.
     */
    private static final String[] encodedStrings = new String[1];
    // Decodes an entry of encodedStrings once and caches the result; the key depends on the first character and the mask.
    private static String decodeString(int encodedIndex, int mask) {
        // The slot is the low 16 bits of encodedIndex XORed with 0xffdd. For example, 0x31e6ffdd
        // keeps 0xffdd in its low bits, which XORs to 0, the single valid slot.
        int index = (encodedIndex ^ 0xffdd) & 0xffff;
        // Decoding runs only while the slot is still null. After the first decode, the cached
        // string is returned for any later mask, even if that mask differs.
        if (decodedCache[index] == null) {
            // Decoding modifies this char array in place, character by character. An empty encoded
            // string would make the encoded[0] read below throw ArrayIndexOutOfBoundsException.
            char[] encoded = (char[]) toCharArray(encodedStrings[index]);
            int xorMask;
            // The low byte of the first character picks a base value, xorMask. Because of the 255
            // mask the selector is always 0 to 255: cases 0 to 254 are listed, and default covers
            // 255. Some cases are small literals; others are the low 32 bits of a long constant
            // XORed with a small constant, so those can be large or negative.
            switch (encoded[0] & 255) {
                case 0:
                    xorMask = 0xb05 ^ (int) -5071911490978575536L;
                    break;
                case 1:
                    xorMask = 0x74e ^ (int) 2421116014430199L;
                    break;
                case 2:
                    xorMask = 153;
                    break;
                case 3:
                    xorMask = 0x388c ^ (int) -8421546705488430906L;
                    break;
                case 4:
                    xorMask = 7;
                    break;
                case 5:
                    xorMask = (int) 4753253427608289593L ^ 0x1c1;
                    break;
                case 6:
                    xorMask = 6;
                    break;
                case 7:
                    xorMask = 0xf13 ^ (int) 4329604059758595990L;
                    break;
                case 8:
                    xorMask = 218;
                    break;
                case 9:
                    xorMask = (int) -7829681361488174202L ^ 0x2370;
                    break;
                case 10:
                    xorMask = (int) -8496552257704163594L ^ 0x67c;
                    break;
                case 11:
                    xorMask = (int) -699439968228997678L ^ 0x54d;
                    break;
                case 12:
                    xorMask = (int) 4834541795423569177L ^ 0x458d;
                    break;
                case 13:
                    xorMask = (int) 6998444729734032608L ^ 0x6cce;
                    break;
                case 14:
                    xorMask = 182;
                    break;
                case 15:
                    xorMask = 0xac2 ^ (int) 7506453422850181731L;
                    break;
                case 16:
                    xorMask = (int) -2489895895584180535L ^ 0x7619;
                    break;
                case 17:
                    xorMask = (int) -1895295121272851430L ^ 0x3489;
                    break;
                case 18:
                    xorMask = (int) -1644054515302770383L ^ 0x596b;
                    break;
                case 19:
                    xorMask = 95;
                    break;
                case 20:
                    xorMask = (int) 3304820013914928224L ^ 0x34ab;
                    break;
                case 21:
                    xorMask = 0x2f2d ^ (int) -2743956929268142203L;
                    break;
                case 22:
                    xorMask = (int) -4709512591607589353L ^ 0x16c9;
                    break;
                case 23:
                    xorMask = 0x1d8a ^ (int) 1831293936694467871L;
                    break;
                case 24:
                    xorMask = (int) -3280628438821481420L ^ 0x54b7;
                    break;
                case 25:
                    xorMask = 0x3005 ^ (int) 3485917872591483097L;
                    break;
                case 26:
                    xorMask = 0x3cfc ^ (int) 8142040082224790711L;
                    break;
                case 27:
                    xorMask = 110;
                    break;
                case 28:
                    xorMask = (int) 1613368863758498410L ^ 0x3ad4;
                    break;
                case 29:
                    xorMask = (int) 6842589463302906239L ^ 0x214f;
                    break;
                case 30:
                    xorMask = 0x2639 ^ (int) -1738699119012076005L;
                    break;
                case 31:
                    xorMask = (int) -2753635131263522069L ^ 0x6ac4;
                    break;
                case 32:
                    xorMask = 0x5fe6 ^ (int) 4978959568240402351L;
                    break;
                case 33:
                    xorMask = 0x3c08 ^ (int) 8284025112550718586L;
                    break;
                case 34:
                    xorMask = (int) 1039250844316339608L ^ 0xdff;
                    break;
                case 35:
                    xorMask = 0x48eb ^ (int) -3823489266831308645L;
                    break;
                case 36:
                    xorMask = (int) 1512919637518481453L ^ 0x78b7;
                    break;
                case 37:
                    xorMask = 237;
                    break;
                case 38:
                    xorMask = 175;
                    break;
                case 39:
                    xorMask = 0x25c ^ (int) -3001161909077540227L;
                    break;
                case 40:
                    xorMask = 119;
                    break;
                case 41:
                    xorMask = 4;
                    break;
                case 42:
                    xorMask = (int) 8741409520070181503L ^ 0x4221;
                    break;
                case 43:
                    xorMask = (int) 2940157361836282423L ^ 0x529b;
                    break;
                case 44:
                    xorMask = 0x4d8d ^ (int) -4984712522314527332L;
                    break;
                case 45:
                    xorMask = (int) -4260144736251122415L ^ 0x6dff;
                    break;
                case 46:
                    xorMask = 0x3507 ^ (int) 1984650846419301649L;
                    break;
                case 47:
                    xorMask = 97;
                    break;
                case 48:
                    xorMask = 0x614d ^ (int) 2418601396975722809L;
                    break;
                case 49:
                    xorMask = (int) 2309525754691481168L ^ 0x6e0b;
                    break;
                case 50:
                    xorMask = 0x6599 ^ (int) -1156549914453318360L;
                    break;
                case 51:
                    xorMask = 0x52cf ^ (int) 1358153136706966034L;
                    break;
                case 52:
                    xorMask = 0x8c2 ^ (int) 2751111657588525244L;
                    break;
                case 53:
                    xorMask = 0x5e39 ^ (int) -417443676977865105L;
                    break;
                case 54:
                    xorMask = 231;
                    break;
                case 55:
                    xorMask = (int) 3541352500084894754L ^ 0x6c40;
                    break;
                case 56:
                    xorMask = (int) 7720723130724913567L ^ 0x112c;
                    break;
                case 57:
                    xorMask = 0x21da ^ (int) 2653847806728479003L;
                    break;
                case 58:
                    xorMask = 0x2ab ^ (int) 8661096389003969149L;
                    break;
                case 59:
                    xorMask = 0xba4 ^ (int) -1206216843249841371L;
                    break;
                case 60:
                    xorMask = 77;
                    break;
                case 61:
                    xorMask = (int) -625126833460856133L ^ 0x3a47;
                    break;
                case 62:
                    xorMask = 124;
                    break;
                case 63:
                    xorMask = 16;
                    break;
                case 64:
                    xorMask = 0x2f8 ^ (int) 4446047035539325571L;
                    break;
                case 65:
                    xorMask = (int) 5934579505153732863L ^ 0x701c;
                    break;
                case 66:
                    xorMask = (int) 4676772493996852388L ^ 0x4aa;
                    break;
                case 67:
                    xorMask = (int) 4747084630505555067L ^ 0x4a3;
                    break;
                case 68:
                    xorMask = 197;
                    break;
                case 69:
                    xorMask = (int) -4307858421295601171L ^ 0x2938;
                    break;
                case 70:
                    xorMask = 23;
                    break;
                case 71:
                    xorMask = (int) -4026558318473374070L ^ 0x1691;
                    break;
                case 72:
                    xorMask = (int) -773246331215916415L ^ 0x5283;
                    break;
                case 73:
                    xorMask = 0x3113 ^ (int) 7485947342013608230L;
                    break;
                case 74:
                    xorMask = (int) 7454629698916593663L ^ 0x2fd6;
                    break;
                case 75:
                    xorMask = (int) 953907185560086252L ^ 0x6667;
                    break;
                case 76:
                    xorMask = 21;
                    break;
                case 77:
                    xorMask = 146;
                    break;
                case 78:
                    xorMask = (int) -8957312101496369344L ^ 0x4f54;
                    break;
                case 79:
                    xorMask = 0x6f1a ^ (int) -7610129565393850579L;
                    break;
                case 80:
                    xorMask = 0x245c ^ (int) -2264138979848739628L;
                    break;
                case 81:
                    xorMask = 230;
                    break;
                case 82:
                    xorMask = (int) -3086299856080175706L ^ 0x7d1e;
                    break;
                case 83:
                    xorMask = 0x35ba ^ (int) 7778818653666948598L;
                    break;
                case 84:
                    xorMask = 82;
                    break;
                case 85:
                    xorMask = 96;
                    break;
                case 86:
                    xorMask = 251;
                    break;
                case 87:
                    xorMask = 0x5ec7 ^ (int) 8739660201365364263L;
                    break;
                case 88:
                    xorMask = (int) 3974841337362008185L ^ 0x4892;
                    break;
                case 89:
                    xorMask = (int) -6014230906313618024L ^ 0x4df2;
                    break;
                case 90:
                    xorMask = (int) -3107633422495887476L ^ 0x4fdf;
                    break;
                case 91:
                    xorMask = 58;
                    break;
                case 92:
                    xorMask = 0x2f4 ^ (int) 2180315262773887594L;
                    break;
                case 93:
                    xorMask = 0x2be9 ^ (int) 2366678914564107140L;
                    break;
                case 94:
                    xorMask = (int) 2731181007880348278L ^ 0x625b;
                    break;
                case 95:
                    xorMask = (int) -3675574467217562737L ^ 0x6387;
                    break;
                case 96:
                    xorMask = 0x2ef5 ^ (int) -2056808281266966897L;
                    break;
                case 97:
                    xorMask = 0x62ea ^ (int) 7289884365578854951L;
                    break;
                case 98:
                    xorMask = (int) -932941826690620480L ^ 0x63f1;
                    break;
                case 99:
                    xorMask = 189;
                    break;
                case 100:
                    xorMask = 0x26a4 ^ (int) 8646754694338717218L;
                    break;
                case 101:
                    xorMask = 0x62d9 ^ (int) -1533416101923233144L;
                    break;
                case 102:
                    xorMask = 0x3308 ^ (int) -9083277908830571527L;
                    break;
                case 103:
                    xorMask = (int) -1508812738250388711L ^ 0x4b3d;
                    break;
                case 104:
                    xorMask = (int) 9004062695959305601L ^ 0x1de5;
                    break;
                case 105:
                    xorMask = 196;
                    break;
                case 106:
                    xorMask = 0x56c4 ^ (int) -5180268537989540267L;
                    break;
                case 107:
                    xorMask = (int) -9222831034184234746L ^ 0x960;
                    break;
                case 108:
                    xorMask = 0x2cba ^ (int) -345524956412498849L;
                    break;
                case 109:
                    xorMask = 0x5c7d ^ (int) -4596057826438128603L;
                    break;
                case 110:
                    xorMask = 236;
                    break;
                case 111:
                    xorMask = 0x6d52 ^ (int) 787413809122799000L;
                    break;
                case 112:
                    xorMask = 0x39e7 ^ (int) 6265629777533614375L;
                    break;
                case 113:
                    xorMask = 0x4402 ^ (int) -6108851874817882932L;
                    break;
                case 114:
                    xorMask = (int) 8795833357075248117L ^ 0x73c9;
                    break;
                case 115:
                    xorMask = (int) -7412634689812288327L ^ 0x2c2e;
                    break;
                case 116:
                    xorMask = 108;
                    break;
                case 117:
                    xorMask = 0x560e ^ (int) 9216794887146460728L;
                    break;
                case 118:
                    xorMask = 0x4d1 ^ (int) -7740874868169636839L;
                    break;
                case 119:
                    xorMask = 24;
                    break;
                case 120:
                    xorMask = 43;
                    break;
                case 121:
                    xorMask = 255;
                    break;
                case 122:
                    xorMask = (int) 8148420174538637160L ^ 0x7f63;
                    break;
                case 123:
                    xorMask = 93;
                    break;
                case 124:
                    xorMask = 57;
                    break;
                case 125:
                    xorMask = 0x1375 ^ (int) 1244530240747738101L;
                    break;
                case 126:
                    xorMask = 211;
                    break;
                case 127:
                    xorMask = (int) -3551281549645155530L ^ 0x73ba;
                    break;
                case 128:
                    xorMask = 223;
                    break;
                case 129:
                    xorMask = (int) -2858434042682924271L ^ 0x2372;
                    break;
                case 130:
                    xorMask = 0x1722 ^ (int) 962006759440914313L;
                    break;
                case 131:
                    xorMask = (int) -8939437229294460325L ^ 0x6273;
                    break;
                case 132:
                    xorMask = (int) -5905029666300744717L ^ 0x2b01;
                    break;
                case 133:
                    xorMask = (int) 2112398146058326573L ^ 0x12cc;
                    break;
                case 134:
                    xorMask = 0x4a31 ^ (int) -5274606356479849944L;
                    break;
                case 135:
                    xorMask = 254;
                    break;
                case 136:
                    xorMask = 0xad4 ^ (int) 6656339233009044168L;
                    break;
                case 137:
                    xorMask = (int) 5430620760039242906L ^ 0x3cef;
                    break;
                case 138:
                    xorMask = 65;
                    break;
                case 139:
                    xorMask = 0x761b ^ (int) 2492389695330219586L;
                    break;
                case 140:
                    xorMask = 0x5e28 ^ (int) 2115201342363426428L;
                    break;
                case 141:
                    xorMask = 244;
                    break;
                case 142:
                    xorMask = 0x72eb ^ (int) -4571695182797311370L;
                    break;
                case 143:
                    xorMask = 0x35d4 ^ (int) 734499150611101095L;
                    break;
                case 144:
                    xorMask = 0x43ab ^ (int) -8609705563414051932L;
                    break;
                case 145:
                    xorMask = (int) -4934265747716165622L ^ 0x30a7;
                    break;
                case 146:
                    xorMask = (int) 1570187614751820094L ^ 0x9b3;
                    break;
                case 147:
                    xorMask = 0x103e ^ (int) -7672803368854614013L;
                    break;
                case 148:
                    xorMask = 42;
                    break;
                case 149:
                    xorMask = (int) 7159458934787416056L ^ 0x1f56;
                    break;
                case 150:
                    xorMask = 0x7c4f ^ (int) -3042101825105789882L;
                    break;
                case 151:
                    xorMask = 0x1661 ^ (int) -7626316201915836728L;
                    break;
                case 152:
                    xorMask = 164;
                    break;
                case 153:
                    xorMask = 0x415a ^ (int) 2189707999767970179L;
                    break;
                case 154:
                    xorMask = 39;
                    break;
                case 155:
                    xorMask = 0x19a1 ^ (int) -6002431935366817406L;
                    break;
                case 156:
                    xorMask = 0x521d ^ (int) -7508310768572411224L;
                    break;
                case 157:
                    xorMask = 18;
                    break;
                case 158:
                    xorMask = (int) 7263706187722405570L ^ 0x36ad;
                    break;
                case 159:
                    xorMask = 0x36e4 ^ (int) -8694824191653824994L;
                    break;
                case 160:
                    xorMask = (int) -3579434072427961917L ^ 0x61bb;
                    break;
                case 161:
                    xorMask = 50;
                    break;
                case 162:
                    xorMask = 0x194e ^ (int) 8542874871560935761L;
                    break;
                case 163:
                    xorMask = (int) 1988503127141122721L ^ 0x270;
                    break;
                case 164:
                    xorMask = (int) 8097254306450788848L ^ 0x51dc;
                    break;
                case 165:
                    xorMask = 195;
                    break;
                case 166:
                    xorMask = 0x5b8d ^ (int) -1416160707308659929L;
                    break;
                case 167:
                    xorMask = (int) -6485007807841011381L ^ 0x79a4;
                    break;
                case 168:
                    xorMask = (int) -8805104576559550374L ^ 0x700d;
                    break;
                case 169:
                    xorMask = (int) -6925552589190709350L ^ 0x3f0a;
                    break;
                case 170:
                    xorMask = 0x3cf8 ^ (int) 1618917154051079384L;
                    break;
                case 171:
                    xorMask = 0;
                    break;
                case 172:
                    xorMask = (int) 5386603663152121132L ^ 0x562;
                    break;
                case 173:
                    xorMask = (int) -5800716116250588712L ^ 0x96a;
                    break;
                case 174:
                    xorMask = 187;
                    break;
                case 175:
                    xorMask = (int) 6963648111587641314L ^ 0x4700;
                    break;
                case 176:
                    xorMask = 0x3510 ^ (int) 6692846162967278999L;
                    break;
                case 177:
                    xorMask = 30;
                    break;
                case 178:
                    xorMask = 56;
                    break;
                case 179:
                    xorMask = 0x79ce ^ (int) 3870083730643122471L;
                    break;
                case 180:
                    xorMask = 3;
                    break;
                case 181:
                    xorMask = 0x5247 ^ (int) -7136544532643949832L;
                    break;
                case 182:
                    xorMask = (int) 2339743667117359707L ^ 0x22d;
                    break;
                case 183:
                    xorMask = 204;
                    break;
                case 184:
                    xorMask = (int) -2292584402221237143L ^ 0x7cab;
                    break;
                case 185:
                    xorMask = 0x53ef ^ (int) -5408677084929174611L;
                    break;
                case 186:
                    xorMask = (int) -8302839083646817665L ^ 0x6afb;
                    break;
                case 187:
                    xorMask = (int) -8216526175325911581L ^ 0x5d8;
                    break;
                case 188:
                    xorMask = 0x78ba ^ (int) -8685318608689006393L;
                    break;
                case 189:
                    xorMask = 0x75e6 ^ (int) -1379384439951297194L;
                    break;
                case 190:
                    xorMask = (int) 358908963565099508L ^ 0x59a8;
                    break;
                case 191:
                    xorMask = 38;
                    break;
                case 192:
                    xorMask = 142;
                    break;
                case 193:
                    xorMask = 0x3ba ^ (int) 3485071497746187211L;
                    break;
                case 194:
                    xorMask = 0x4b23 ^ (int) -7554381856259421289L;
                    break;
                case 195:
                    xorMask = 69;
                    break;
                case 196:
                    xorMask = (int) 8853825195211775927L ^ 0x5f84;
                    break;
                case 197:
                    xorMask = 0x630e ^ (int) -8240948570551721213L;
                    break;
                case 198:
                    xorMask = 212;
                    break;
                case 199:
                    xorMask = 0x86e ^ (int) 408037230448216265L;
                    break;
                case 200:
                    xorMask = 234;
                    break;
                case 201:
                    xorMask = 0x79b8 ^ (int) -8020188080466003683L;
                    break;
                case 202:
                    xorMask = 0xa92 ^ (int) -8757265285196543385L;
                    break;
                case 203:
                    xorMask = (int) -5666976980751349243L ^ 0xa8c;
                    break;
                case 204:
                    xorMask = (int) -9192072737563051028L ^ 0x7bff;
                    break;
                case 205:
                    xorMask = (int) -1520795203084981836L ^ 0x69f4;
                    break;
                case 206:
                    xorMask = 0x1dd6 ^ (int) 157215615717744105L;
                    break;
                case 207:
                    xorMask = 183;
                    break;
                case 208:
                    xorMask = 0x1d88 ^ (int) 7113718744265792847L;
                    break;
                case 209:
                    xorMask = (int) 4299086161046944618L ^ 0x3ba5;
                    break;
                case 210:
                    xorMask = (int) 4048995317822025236L ^ 0x6e9b;
                    break;
                case 211:
                    xorMask = (int) 8280720349964821717L ^ 0x64eb;
                    break;
                case 212:
                    xorMask = (int) 5694520464286686993L ^ 0x1fe8;
                    break;
                case 213:
                    xorMask = (int) -6694991606505794374L ^ 0x14bb;
                    break;
                case 214:
                    xorMask = 243;
                    break;
                case 215:
                    xorMask = (int) 4863926441244388549L ^ 0x6c35;
                    break;
                case 216:
                    xorMask = 0x9c1 ^ (int) -6055007385951401720L;
                    break;
                case 217:
                    xorMask = (int) 6588219569930767881L ^ 0xeab;
                    break;
                case 218:
                    xorMask = 0xae5 ^ (int) 4575044917985806883L;
                    break;
                case 219:
                    xorMask = 101;
                    break;
                case 220:
                    xorMask = 0x5371 ^ (int) 8522390875446203205L;
                    break;
                case 221:
                    xorMask = (int) 7272057055844785412L ^ 0x5da4;
                    break;
                case 222:
                    xorMask = 0x2052 ^ (int) -2848308781836656581L;
                    break;
                case 223:
                    xorMask = 79;
                    break;
                case 224:
                    xorMask = 0x503 ^ (int) 7653292642393916916L;
                    break;
                case 225:
                    xorMask = (int) -395344755979948597L ^ 0x6dce;
                    break;
                case 226:
                    xorMask = 0x3b57 ^ (int) 2205421721735936938L;
                    break;
                case 227:
                    xorMask = 0x4404 ^ (int) 8142490130372903969L;
                    break;
                case 228:
                    xorMask = (int) 1175504592973087979L ^ 0x44f6;
                    break;
                case 229:
                    xorMask = 155;
                    break;
                case 230:
                    xorMask = 232;
                    break;
                case 231:
                    xorMask = 127;
                    break;
                case 232:
                    xorMask = (int) 1341381078962670116L ^ 0xa9e;
                    break;
                case 233:
                    xorMask = 188;
                    break;
                case 234:
                    xorMask = 12;
                    break;
                case 235:
                    xorMask = 0x63ec ^ (int) -2469858902485736529L;
                    break;
                case 236:
                    xorMask = 0x5ab8 ^ (int) -3005309576175134150L;
                    break;
                case 237:
                    xorMask = 0x57e1 ^ (int) 5004457960148064235L;
                    break;
                case 238:
                    xorMask = (int) -5247108348058260055L ^ 0x2dc2;
                    break;
                case 239:
                    xorMask = (int) 8784046996152415238L ^ 0x74d4;
                    break;
                case 240:
                    xorMask = 0x7746 ^ (int) -7948313516459395166L;
                    break;
                case 241:
                    xorMask = 121;
                    break;
                case 242:
                    xorMask = 0x3369 ^ (int) 4444279050906645363L;
                    break;
                case 243:
                    xorMask = 0x3901 ^ (int) 3261901981978999197L;
                    break;
                case 244:
                    xorMask = (int) 6892191795791282703L ^ 0x425f;
                    break;
                case 245:
                    xorMask = 163;
                    break;
                case 246:
                    xorMask = 150;
                    break;
                case 247:
                    xorMask = (int) -4745920136022570096L ^ 0x4bd4;
                    break;
                case 248:
                    xorMask = (int) -1327507260854738722L ^ 0x6098;
                    break;
                case 249:
                    xorMask = 0x51cf ^ (int) -8145257051384164076L;
                    break;
                case 250:
                    xorMask = 0x699b ^ (int) 7679190466260134205L;
                    break;
                case 251:
                    xorMask = 0x7259 ^ (int) -7164744433210985842L;
                    break;
                case 252:
                    xorMask = (int) -186065628304497020L ^ 0x261c;
                    break;
                case 253:
                    xorMask = 72;
                    break;
                case 254:
                    xorMask = 0x3f5d ^ (int) -2688364526151123147L;
                    break;
                default:
                    xorMask = (int) -7354047672287753676L ^ 0xa73;
                    break;
            }

            // keyA is the low byte of mask minus xorMask, with 256 added once if the result is
            // negative. With a mask whose low byte is 0x90 (144) and an xorMask of 153, this gives
            // 144 minus 153, which is -9, then 247. A large xorMask can leave keyA outside 0 to
            // 255 for the first character.
            int keyA = ((short) mask & 255) - xorMask;
            if (keyA < 0) keyA += 256;
            // keyB comes from the second byte of mask in the same way. For a mask whose low 16
            // bits are 0x5d90, the byte is 0x5d (93), so with xorMask 153 it gives 93 minus 153,
            // which is -60, then 196.
            int keyB = (((short) mask & 65535) >>> 8) - xorMask;
            if (keyB < 0) keyB += 256;

            // Even positions use keyA and odd positions use keyB. Each key then evolves from its
            // own decoded characters only, so a wrong starting key corrupts every later character
            // of that parity.
            for (int i = 0; i < encoded.length; i++) {
                if (i % 2 == 0) {
                    // The char cast keeps the low 16 bits of the XOR. This matters only for a
                    // first key outside 0 to 255, because after the update below each key is
                    // masked to one byte.
                    encoded[i] = (char) (encoded[i] ^ keyA);
                    // For an 8-bit key, the shift-and-or is a right rotation by three bits. For
                    // example, 247 (11110111) becomes 254 (11111110); that value is XORed with the
                    // character just decoded and masked back to a byte.
                    keyA = ((keyA >>> 3 | keyA << 5) ^ encoded[i]) & 255;
                } else {
                    encoded[i] = (char) (encoded[i] ^ keyB);
                    keyB = ((keyB >>> 3 | keyB << 5) ^ encoded[i]) & 255;
                }
            }

            // The decoded characters pass through newString before caching, so the cached object
            // is whatever that linked target returns.
            decodedCache[index] = newString(new String(encoded));
        }

        return decodedCache[index];
    }
    public static final boolean ere2e3 = true;

    static {
        // The one encoded entry is filled when the class initializes. That always happens before
        // any static method of the class, including decodeString, can read it.
        encodedStrings[0] = "h\u00c3\u00e1 k";
    }
    /**
     * Chooses the lookup by the numeric kind: 779 uses findStatic, 19039 uses findVirtual, and any
     * other value uses findSpecial, with caller as the special caller. The kind arrives as a boxed
     * Integer from resolveHandle, which the int cast unboxes. Lookup failures propagate as the
     * checked exceptions declared here.
     */
    public static Object lookupHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
        return (int) kind == 779 ?
            ((MethodHandles.Lookup) lookup).findStatic((Class) owner, (String) name, (MethodType) type) : (int) kind == 19039 ?
            ((MethodHandles.Lookup) lookup).findVirtual((Class) owner, (String) name, (MethodType) type) :
            ((MethodHandles.Lookup) lookup).findSpecial((Class) owner, (String) name, (MethodType) type, (Class) caller);
    }
    // Bootstrap method of the call sites below: the hex/Base64 argument is XOR-decoded into owner, name, descriptor and handle kind.
    public static Object O0OO0OO0OOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pair of characters of the encoded argument is read as one hex byte and appended as
        // a character. Math.min lets an odd trailing digit parse on its own, and any non-hex pair
        // throws NumberFormatException.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < ((String) encoded).length(); i += 2) {
            builder.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + 2, ((String) encoded).length())), 16));
        }

        // The hex-decoded text must be valid Base64, or the decoder throws
        // IllegalArgumentException, which the call-site linker wraps as a BootstrapMethodError.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] key = new byte[16]; // placeholder key

        // Each byte is XORed with key byte i modulo 16, so the 16-byte key repeats across longer
        // input.
        for (int i = 0; i < decoded.length; i++) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }

        Object[] parts = new Object[6];
        // The plain text is split on the separator into at most four pieces, so the fourth piece
        // keeps any later separators. Fewer than four pieces make arraycopy throw. Pieces 0 to 3
        // are read by resolveHandle as owner class name, member name, descriptor and handle kind.
        System.arraycopy(new String(plain).split("yHhMV3VO", 4), 0, parts, 0, 4);
        // The lookup and the requested call-site type go into slots 4 and 5. resolveHandle uses
        // slot 4 to resolve the descriptor and slot 5 to adapt the handle.
        parts[4] = lookup;
        parts[5] = type;
        // A ConstantCallSite is used, so once a helper stores this site, its target never changes.
        return toCallSite(resolveHandle(parts));
    }
    /**
     * Loads the owner with Class.forName, resolves the descriptor in the class loader of the class
     * named by the lookup's toString, and uses that same class as the findSpecial caller. asType
     * then adapts the found handle to the call-site type in slot 5. This adaptation is why helpers
     * can declare Object parameters yet still call typed targets through invokeExact.
     */
    public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((MethodHandle) AutoClicker.lookupHandle(Integer.parseInt((String) parts[3]),
            parts[4], Class.forName((String) parts[0]), parts[1],
            MethodType.fromMethodDescriptorString((String) parts[2], Class.forName(parts[4].toString())
                    .getClassLoader()), Class.forName(parts[4].toString()))).asType
                    ((MethodType) parts[5]);
        } catch (Throwable thrown) {
            // The throwable is rethrown unchanged, so a failing forName, lookup or asType reaches
            // the caller with its original type.
            throw thrown;
        }
    }
    // Lazily linked call sites, one cell per site.
    private static final class Linkage {
        /**
         * A cell holds either this error or a value; get rethrows the error in place of returning
         * the value.
         */
        final LinkageError error;
        final Object value;
        /**
         * Cells 0 to 22 give one slot per helper. Cell 1 holds the bootstrap method handle itself,
         * while every other cell holds the call site of one helper. A null cell means the helper
         * has not yet been linked.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(23);

        /**
         * A failed link stays failed: every later call of that helper throws the same stored
         * LinkageError without retrying.
         */
        Object get() {
            if (this.error != null) throw this.error;
            else return this.value;
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The unchecked generic cast lets a checked throwable escape undeclared. It never returns
         * normally; the RuntimeException return type only lets callers write throw in front of it.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * Installs a new Linkage only if the cell is still null, then returns whatever the cell
         * holds. When threads race, all of them end up with the first stored entry, and a later
         * success cannot replace a stored error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Calls the bootstrap method with the lookup, the encoded argument and the expected
         * MethodType, which is args[2]. The result must be a CallSite whose target type equals
         * that MethodType exactly.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object site = handle.invokeWithArguments(args);
                // The ClassCastException and WrongMethodTypeException thrown here are not Errors,
                // so the catch below wraps them in BootstrapMethodError. Callers therefore see a
                // LinkageError for a bad result too.
                if (!(site instanceof CallSite)) throw Linkage.pass(new ClassCastException());
                else if (!((CallSite) site).getTarget().type().equals(args[2]))
                    throw Linkage.pass(new WrongMethodTypeException());
                else return site;
            } catch (Error error){
                // Errors pass through unchanged. BootstrapMethodError is itself a LinkageError, so
                // the callers' LinkageError catch stores whatever leaves this method.
                throw error;
            } catch (Throwable thrown) {
                throw Linkage.pass(new BootstrapMethodError(thrown));
            }
        }

        /**
         * Accepts only a handle with at least two parameters whose first is MethodHandles.Lookup.
         * It invokes that handle and routes the result through an identity handle of the class in
         * args[2], which converts the result to that type or throws.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2
                        || (handle.type().parameterType(0) != MethodHandles.Lookup.class))
                    throw Linkage.pass(new BootstrapMethodError());
                else return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error error){
                // The BootstrapMethodError raised for a wrong handle shape is an Error, so it
                // reaches the caller unwrapped; any other throwable is wrapped.
                throw error;
            } catch (Throwable thrown) {
                throw Linkage.pass(new BootstrapMethodError(thrown));
            }
        }

        /**
         * Converts a reflective failure into the matching LinkageError. A LinkageError cause is
         * returned as is. Otherwise IllegalAccessException becomes IllegalAccessError,
         * NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException becomes
         * NoSuchFieldError, and any other type becomes IncompatibleClassChangeError. The new
         * error's cause is set to the original cause, or to the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) return (LinkageError) error.getCause();
            else {
                LinkageError cause = new IncompatibleClassChangeError(error.getMessage());
                if (error instanceof IllegalAccessException) cause = new IllegalAccessError(error.getMessage());
                if (error instanceof NoSuchMethodException) cause = new NoSuchMethodError(error.getMessage());
                if (error instanceof NoSuchFieldException) cause = new NoSuchFieldError(error.getMessage());
                cause.initCause(error.getCause() == null ? error : error.getCause());
                return cause;
            }
        }
    }

    /**
     * Wraps the adapted handle so the bootstrap method returns a CallSite, which Linkage.site
     * checks.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }
    /**
     * Every helper below follows this pattern. It reads its cell; if the cell is empty, it links
     * through the bootstrap handle with an encoded argument and its own MethodType, storing either
     * the call site or the LinkageError. It then invokes the target with invokeExact. The result
     * cast and the argument types must match the MethodType exactly, or invokeExact throws
     * WrongMethodTypeException.
     */
    private static DigAction toStartDigAction(Object object) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site((MethodHandle) bootstrapHandle(), MethodHandles.lookup()
                        , "7268646c72346837664755397841472b76454d77542f4e4342505064516c493766703442774b4a444d41614c47676156336c7453624376615a66626961586b33717a3864384c74434e534943773153672f6d6c324871304249665063496c4a456675462b76364938547a434d5167534d335431534f33585865656666576a4d706a454e7938393430", methodType1()), null);
            } catch (LinkageError error) {
                // A failed link is stored so that every later call rethrows the same error without
                // running the bootstrap again.
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            // linkage.get() throws a stored error here. Any throwable from the target is rethrown
            // unwrapped through Linkage.pass, so handle sees the target's own exception.
            return (DigAction) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 1 holds the handle of O0OO0OO0OOOO, looked up with methodType0. Every helper calls this
     * before linking its own site, so a failure stored here makes every helper that is still
     * unlinked fail with the same error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(AutoClicker.class, "O0OO0OO0OOOO", methodType0()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into a LinkageError by Linkage.failure, so get()
                // can rethrow it without declaring checked exceptions.
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }
    /**
     * The exact type of the two dig-action helpers: one Object argument, returning DigAction. It
     * is passed to the bootstrap and must match the invokeExact call in each of those helpers.
     */
    private static MethodType methodType1() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(DigAction.class, parameters);
    }
    /**
     * Three Object parameters and an Object result, matching the declared signature of
     * O0OO0OO0OOOO exactly; any other type makes findStatic fail.
     */
    private static MethodType methodType0() {
        Class<?>[] parameters = new Class[] {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }
    /**
     * Uses the same encoded argument and type as toStartDigAction, but its own cell 2. Both return
     * a DigAction for the event, and handle tells the cases apart only by the constant each result
     * is compared with.
     */
    private static DigAction toAbortDigAction(Object object) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7268646c72346837664755397841472b76454d77542f4e4342505064516c493766703442774b4a444d41614c47676156336c7453624376615a66626961586b33717a3864384c74434e534943773153672f6d6c324871304249665063496c4a456675462b76364938547a434d5167534d335431534f33585865656666576a4d706a454e7938393430", methodType1()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        try {
            return (DigAction) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 3. Returns the linked target's BlockPos for one Object argument; handle passes the
     * interaction event.
     */
    private static BlockPos toBlockPos(Object object) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle()
                        , MethodHandles.lookup(), "7268646c72346837664755397841472b76454d77542f4e4342505064516c493766703442774b4a444d41614c47676156336c745362437661632b503962327376724145697434526963334947786e7a5a6f567050562b6f2b4a716243595868394c384243356149394c7a447a5167547a6f6a30744f774868437662615a45307038435145387451394c6a493d", methodType2()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            return (BlockPos) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Object argument returning BlockPos; toBlockPos and getLastBlock share this type.
     */
    private static MethodType methodType2() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(BlockPos.class, parameters);
    }
    /**
     * Cell 4. Returns the linked target's Face for the event; handle compares it with getLastFace.
     */
    private static Face toFace(Object object) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "7268646c72346837664755397841472b76454d77542f4e4342505064516c493766703442774b4a444d41614c47676156336c745362437661642b377861586b33717a3864384c74434e534943773153672f6d6c324871304249665063496c493766703442763931444d44434d53544b4c6855424c4f426a68414c6169507a6b3d", methodType3()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Face) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Object argument returning Face; toFace and getLastFace share this type.
     */
    private static MethodType methodType3() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Face.class, parameters);
    }
    /**
     * Cell 5. Returns the linked target's boolean for two Object arguments; handle passes the
     * aborted position first and the last block second.
     */
    private static boolean isSameBlock(Object object, Object other) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7268646c72346837664755397841472b76454d77543478434250506450564a454e2b5a5a7773512f566a436d417a36696758356b5179626a5a377a455179677a71524d396f734a6866475570675837742b476c6a432f68624562716c5a5642646666682b767173384d30593d", methodType4()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(object, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Two Object arguments returning a primitive boolean; isSameBlock and isSameFace share this
     * type, and their invokeExact result cast must stay a primitive boolean.
     */
    private static MethodType methodType4() {
        Class<?>[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    /**
     * Cell 6. Returns a BlockPos read from the object passed, which handle supplies as playerData.
     */
    private static BlockPos getLastBlock(Object object) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454d77542f4d39652f5064516c49374e2b5a5a7773512f566a436b467a2b48684770365969444a632b50396232734769786f476c64356255694e6e346c7a717657426c436149634f4b6e6450444a456670352b763930384d452b4d5058433670575651585833346672367250444e47", methodType2()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        try {
            return (BlockPos) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 7. Has the same type as isSameBlock but a different encoded argument; handle negates
     * its result, so a sample needs the faces to differ.
     */
    private static boolean isSameFace(Object object, Object other) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454d77542f4e436534796950564a454e2b5a5a7773512f566a436d417a36696758356b5179626a5a377a455179677a71524d396f734a6866475570675837742b476c6a432f68624562716c5a5642646666682b767173384d30593d", methodType4()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(object, other);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 8. Returns a Face read from playerData, used as the second argument of isSameFace.
     */
    private static Face getLastFace(Object object) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454d77542f4d39652f5064516c49374e2b5a5a7773512f566a436b467a2b48684770365969444a632b5039623273356f6845757571566c554631392b48366e75304274477577654c72574d5932356866703865774b49384d452f7a5051547a6f6b496d63676247664e6d68576b394f2b6b4a342b673d3d", methodType3()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        try {
            return (Face) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Cell 9. Invokes the target with the list and one boxed sample; its void type means no result
     * is read.
     */
    private static void addSample(Object object, Object sample) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454d77542f4e4342505064505649374e2b5a5a7773512f566a436946692b4668483975667a666d57634c4550315977367a34686f7074734d6d6376774661673357357147714147634f71376446566a412f6743326430394f552f7753773d3d", methodType5()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(object, sample);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Two Object arguments and a void result, used only by addSample.
     */
    private static MethodType methodType5() {
        Class<?>[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Cell 10. The parameter is a primitive int, matching methodType6, so the invokeExact argument
     * must stay an int.
     */
    private static Integer boxInt(int value) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71524d396f734e686647557067486a68356d6c6e4772454c413675675779356441646851342b647054786d364f694f4f757a354c5247626e474d5034625859653742347172596f695647553679316271344464354e36732f4866433751696f3864773d3d", methodType6()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * A primitive int argument returning Integer.
     */
    private static MethodType methodType6() {
        Class<?>[] parameters = new Class[]{int.class};
        return MethodType.methodType(Integer.class, parameters);
    }
    /**
     * Cell 11. Returns the target's int for the list; handle compares it with 40.
     */
    private static int sizeOf(Object object) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7268646c72346837664755397841472b76454d77542f4e4342505064505649374e2b5a5a7773512f566a4377477a476d6c455631526869645a3843364a556b4769786f476c643562556a70336e674b32", methodType7()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Object argument returning a primitive int.
     */
    private static MethodType methodType7() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(int.class, parameters);
    }
    /**
     * Cell 12. The parameter is typed Iterable to match methodType8, so tickList can be passed
     * here only because SampleList is Iterable.
     */
    private static double averageOf(Iterable object) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454d774d504e4342497969516c4a4566754542774b49384d452f7a43774f726f4673755851484b56506e37625851577242777969345641537a675934526e442b473132487577654b71324b496c522f4b397851376635704f31614843774f726f4673755851475a4272593d", methodType8()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(12, null, error);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Iterable argument returning a primitive double.
     */
    private static MethodType methodType8() {
        Class<?>[] parameters = new Class[]{Iterable.class};
        return MethodType.methodType(double.class, parameters);
    }
    /**
     * Cell 13. Boxes the average through the linked target so it can be placed in the Object array
     * that formatMessage receives.
     */
    private static Double boxDouble(double value) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup()
                        , "71524d396f734e6866475570674858673532357347726f3649343637506b74454f4d39642b7664445a67614c47676156336c7453497771486665587a656d465172784d6c704d4a4a636e3473776c53303630526f4d70564248597a614f69513d", methodType9()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Double) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * A primitive double argument returning Double.
     */
    private static MethodType methodType9() {
        Class<?>[] parameters = new Class[]{double.class};
        return MethodType.methodType(Double.class, parameters);
    }
    /**
     * Cell 14. Receives the check instance, the formatted message, the weight (1.325 minus the
     * average) and the boolean that handle passes as true.
     */
    private static void flag(Object check, String message, double amount, boolean value) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454e504d497843652f4f69516c4a45415a3442774b4a315342654f4a4869566f6d56385a537243564e6e37593277657478736b725a5246645559596e576641756b4271487255545a4b2b4d59336f6b48647044357678724f7a755a5778323670575651585833346672367250444e47", methodType10()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(check, message, amount, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * The parameter order Object, String, double, boolean must match the invokeExact call in flag
     * exactly, including the two primitive types.
     */
    private static MethodType methodType10() {
        Class<?>[] parameters = new Class[] {Object.class, String.class, double.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Cell 15. Passes the format string and the argument array as two values, not as varargs,
     * because methodType11 declares Object[].
     */
    private static String formatMessage(String format, Object[] args) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "71524d396f734e686647557067474c3734475675474c6f3649343637506b74454b4d464434764e3465546572507833777530493152795450522b363959474552704630597435396b633278313958336c38337068554b38544a615443516e39684b383146744c744161683631453253766a474e364a423361512b6238617a734769786f476c643562556a78356c773d3d", methodType11()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(format, args);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * A String and an Object array, returning String.
     */
    private static MethodType methodType11() {
        Class<?>[] parameters = new Class[]{String.class, Object[].class};
                return MethodType.methodType(String.class, parameters);
    }
    /**
     * Cell 16. Called with two int values; handle uses its result as the format string for the
     * flag message.
     */
    private static String lookupString(int index, int mask) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7268646c72346837664755397841472b76454e504d497843652f4f69516c4a45415a3442774b4a315342654f4a4869566f6b49744f774765416343695044425038777344713642624c6c3042686e6a4775304271487255545a4b2b4d59336f6b48647044357678724f77614c47676156336c745350486d58", methodType12()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index, mask);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Two primitive int arguments returning String.
     */
    private static MethodType methodType12() {
        Class<?>[] parameters = new Class[] {int.class, int.class};
                return MethodType.methodType(String.class, parameters);
    }
    /**
     * Cell 17. Invoked with the check instance and a fixed 0.25 from the non-flag branch of
     * handle.
     */
    private static void addViolation(Object check, double amount) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "7268646c72346837664755397841472b76454e504d497843652f4f69516c4a45415a3442774b4a315342654f4a4869566f6d6c3461447a4c55507a33576b774769786f476c64356255694d4b68326632326d524e4b66416b42504c5550533479", methodType13()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(check, amount);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * An Object and a primitive double, with a void result.
     */
    private static MethodType methodType13() {
        Class<?>[] parameters = new Class[] {Object.class, double.class};
                return MethodType.methodType(void.class, parameters);
    }
    /**
     * Cell 18. Called after each evaluation so the next window begins with an empty list.
     */
    private static void clearSamples(Object object) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454d77542f4e4342505064505649374e2b5a5a7773512f566a4367486936696e3352565977503441746e644a436b70756a6f6a6a72732b5330522f6c77473871773d3d", methodType14()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Object argument and a void result, used only by clearSamples.
     */
    private static MethodType methodType14() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(void.class, parameters);
    }
    /**
     * Cell 19. decodeString gets its char array from here and writes into it directly.
     */
    private static char[] toCharArray(Object object) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup()
                        , "71524d396f734e686647557067474c3734475675474c6f3649343637506b74454f734679352f4e2b51513278457a4b3670575651585833346671653756304d4769786f476c643562556a70336e674b32", methodType15()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(19, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Object argument returning char[].
     */
    private static MethodType methodType15() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(char[].class, parameters);
    }
    /**
     * Cell 20. Receives the freshly built String of decoded characters; its result is what
     * decodeString caches.
     */
    private static String newString(Object object) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "71524d396f734e686647557067474c3734475675474c6f3649343637506b74454a3842463675426965546572507833777530493149674c4555506e7a493277657252566b6b4a6c2f644755706c556a482b6b4657544a5539657672645069513d", methodType16()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Object argument returning String.
     */
    private static MethodType methodType16(){
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }
    /**
     * Cell 21. The first gate in handle(AbstractFlying); a false result leaves ticks unchanged.
     */
    private static boolean isTracking(Object object) {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup()
                        , "7268646c72346837664755397841472b76454d77542f4d39652f5064516c49374e2b5a5a7773512f566a437141512b71696d70305a536e5865656666576a4d706a4670696d5a5246645559596e5766416f7a557754506f3d", methodType17()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * One Object argument returning a primitive boolean; isTracking and isExempt share it.
     */
    private static MethodType methodType17() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    /**
     * Cell 22. Checked only after isTracking returns true; a true result also leaves ticks
     * unchanged.
     */
    private static boolean isExempt(Object object){
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7268646c72346837664755397841472b76454d77542f4d39652f5064516c49374e2b5a5a7773512f566a437141517168676e397062697271574f6a315a573459756a6f6a6a72732b5330526d68327632326d524e4b66416b42504c5550533479", methodType17()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
}
