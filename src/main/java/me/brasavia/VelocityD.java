/*
 * Checks each player move for a small positive speedZ paired with very small speedX and speedY
 * relative to per-player reference values, and flags the check when their averaged ratio falls
 * below 0.1. handle computes the deltas and gating conditions from values fetched through private
 * static wrappers. Each wrapper links a call site on first use by running the bootstrap
 * O0O00OOOO0OO on an encoded descriptor, then stores it in a shared slot table in Linkage,
 * failures included. decrypt turns the two stored constants into strings through two of those
 * slots and caches them. isBlockingVelocityH scans a grid of positions around a location and tests
 * text built from each one.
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

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Movement check whose only override is handle, which receives the previous and current positions
 * plus a timestamp. Everything else in the class supports handle, the block scan or string
 * decoding.
 */
@CheckInfo(type = CheckType.VELOCITY, subType = "D", friendlyName = "Velocity", maxViolations = 25, version = ReleaseStage.RELEASE, logData = true)
public class VelocityD extends AbstractMovementCheck {
    /**
     * Per-slot cache for decrypt, sized to match encryptedStrings; a null entry means that slot
     * has not been decoded yet.
     */
    private static final String[] decryptedStrings = new String[2];
    /**
     * Encoded source text for decrypt, filled once by the static initializer below and indexed by
     * the same slot number as decryptedStrings.
     */
    private static final String[] encryptedStrings;
    
    // Decodes one of the encrypted string constants and caches the result.
    private static String decrypt(final int index, final int key) {
        // Folds the caller's index into a slot: XOR with 0x3620, then keep the low 16 bits. For
        // example, 0xbd1f3620 ^ 0x3620 = 0xbd1f0000, and masking gives slot 0. Only results 0 and
        // 1 fit the two-entry arrays; any other value throws ArrayIndexOutOfBoundsException on the
        // next line.
        final int i = (index ^ 0x3620) & 0xFFFF;
        // Decoding runs only on the first request for a slot. Later calls skip straight to the
        // cached String.
        if (VelocityD.decryptedStrings[i] == null) {
            // Turns the stored text into a fresh char array through the slot-0 call site. decrypt
            // writes into that array, so it must not share storage with the source string.
            final char[] buf = (char[]) bootstrapDecode(VelocityD.encryptedStrings[i]);
            int ji = 0;
            // The low byte of the first char chooses one constant, n3, for the whole string. The
            // cases cover 0 through 254, and the default is reached only for 255. buf[0] itself is
            // still decoded by the loop below, like every other char.
            switch (buf[0] & 0xFF) {
                case 0: {
                    ji = 0x45a2 ^ 0x4519;
                    break;
                }
                case 1: {
                    ji = 0x469 ^ (int) -1142548462802303881L;
                    break;
                }
                case 2: {
                    ji = 0x5886 ^ (int) 4155594318754633736L;
                    break;
                }
                case 3: {
                    ji = (int) -5792400853407083648L ^ 0x532f;
                    break;
                }
                case 4: {
                    ji = 0x6151 ^ (int) 5772878895606948192L;
                    break;
                }
                case 5: {
                    ji = (int) 1211241615683765586L ^ 0x45e4;
                    break;
                }
                case 6: {
                    ji = 0x6ad6 ^ 0x6aa6;
                    break;
                }
                case 7: {
                    ji = 0x393e ^ (int) -535922918228477482L;
                    break;
                }
                case 8: {
                    ji = 0x4ae7 ^ 0x4a34;
                    break;
                }
                case 9: {
                    ji = 0x61d6 ^ 0x6197;
                    break;
                }
                case 10: {
                    ji = 0x66c6 ^ (int) -7570358387276224874L;
                    break;
                }
                case 11: {
                    ji = (int) 5655560536771789160L ^ 0x1b9;
                    break;
                }
                case 12: {
                    ji = 0x42bf ^ (int) 2991592648927625850L;
                    break;
                }
                case 13: {
                    ji = 0x74e6 ^ (int) 7795834072848168008L;
                    break;
                }
                case 14: {
                    ji = (int) 5901206707320684344L ^ 0x7f82;
                    break;
                }
                case 15: {
                    ji = 0x6dc6 ^ 0x6da8;
                    break;
                }
                case 16: {
                    ji = (int) 8316218658393193725L ^ 0x7c8c;
                    break;
                }
                case 17: {
                    ji = (int) -7015743595281881071L ^ 0x681f;
                    break;
                }
                case 18: {
                    ji = 0x1d27 ^ (int) -5245552753853326021L;
                    break;
                }
                case 19: {
                    ji = 0x17d ^ 0x1d9;
                    break;
                }
                case 20: {
                    ji = 0x5ddc ^ 0x5d3b;
                    break;
                }
                case 21: {
                    ji = 0x596a ^ 0x59df;
                    break;
                }
                case 22: {
                    ji = 0x67c7 ^ (int) 1520271423233353566L;
                    break;
                }
                case 23: {
                    ji = 0x228d ^ 0x22c2;
                    break;
                }
                case 24: {
                    ji = (int) 4152355191858937008L ^ 0x3cb0;
                    break;
                }
                case 25: {
                    ji = 0x4d44 ^ (int) 2963707732672138606L;
                    break;
                }
                case 26: {
                    ji = 0x64a8 ^ 0x64a1;
                    break;
                }
                case 27: {
                    ji = 0x796c ^ 0x79a6;
                    break;
                }
                case 28: {
                    ji = 0x5b0b ^ 0x5b43;
                    break;
                }
                case 29: {
                    ji = (int) 61995404786429339L ^ 0x6d45;
                    break;
                }
                case 30: {
                    ji = 0x231d ^ (int) -1209807238340795570L;
                    break;
                }
                case 31: {
                    ji = 0x1ad7 ^ (int) 2969277987427457596L;
                    break;
                }
                case 32: {
                    ji = 0x2b91 ^ (int) 1437492504197868371L;
                    break;
                }
                case 33: {
                    ji = 0x6fd9 ^ (int) -3038659808250007787L;
                    break;
                }
                case 34: {
                    ji = 0x2908 ^ 0x29a9;
                    break;
                }
                case 35: {
                    ji = (int) 4371565958960017816L ^ 0x716a;
                    break;
                }
                case 36: {
                    ji = 0x12ff ^ 0x1238;
                    break;
                }
                case 37: {
                    ji = 0x12fb ^ 0x1252;
                    break;
                }
                case 38: {
                    ji = (int) -3843793084773027528L ^ 0x31c8;
                    break;
                }
                case 39: {
                    ji = 0x7ade ^ (int) -8817012845834110250L;
                    break;
                }
                case 40: {
                    ji = 0x7b75 ^ (int) -2675852238445839502L;
                    break;
                }
                case 41: {
                    ji = 0x678f ^ 0x67ab;
                    break;
                }
                case 42: {
                    ji = (int) -6806374140149215651L ^ 0x4ea3;
                    break;
                }
                case 43: {
                    ji = (int) -5123286897635865497L ^ 0x4cf3;
                    break;
                }
                case 44: {
                    ji = 0x7d5e ^ (int) -4853798886885524191L;
                    break;
                }
                case 45: {
                    ji = 0xc1a ^ (int) 4709635827104222392L;
                    break;
                }
                case 46: {
                    ji = (int) -1655969003689983924L ^ 0x4061;
                    break;
                }
                case 47: {
                    ji = 0x142b ^ 0x1459;
                    break;
                }
                case 48: {
                    ji = 0x7f2b ^ 0x7f43;
                    break;
                }
                case 49: {
                    ji = (int) -3317297065708461254L ^ 0x63cc;
                    break;
                }
                case 50: {
                    ji = (int) -5629182557036732621L ^ 0x1fdc;
                    break;
                }
                case 51: {
                    ji = 0x2d21 ^ (int) 1680535804306271735L;
                    break;
                }
                case 52: {
                    ji = 0x66d6 ^ (int) -1004949208265890218L;
                    break;
                }
                case 53: {
                    ji = 0x1f98 ^ (int) 944531856068452325L;
                    break;
                }
                case 54: {
                    ji = 0x5f72 ^ 0x5f2e;
                    break;
                }
                case 55: {
                    ji = 0x6575 ^ (int) 506093283731072483L;
                    break;
                }
                case 56: {
                    ji = 0x4671 ^ (int) -6909628512609483018L;
                    break;
                }
                case 57: {
                    ji = 0x5f16 ^ (int) -2190208024155496642L;
                    break;
                }
                case 58: {
                    ji = (int) 8503375062361985016L ^ 0x4f2c;
                    break;
                }
                case 59: {
                    ji = 0x7c8 ^ (int) -196553251246569612L;
                    break;
                }
                case 60: {
                    ji = 0x27d2 ^ (int) 4897055993604614026L;
                    break;
                }
                case 61: {
                    ji = 0x7283 ^ 0x72f6;
                    break;
                }
                case 62: {
                    ji = (int) -5991098212457358550L ^ 0x5bc0;
                    break;
                }
                case 63: {
                    ji = (int) -3018039146275921507L ^ 0x2135;
                    break;
                }
                case 64: {
                    ji = (int) -7115402839597225324L ^ 0x6a0b;
                    break;
                }
                case 65: {
                    ji = 0x6efb ^ (int) -8585392960437195238L;
                    break;
                }
                case 66: {
                    ji = 0x74a3 ^ 0x746e;
                    break;
                }
                case 67: {
                    ji = (int) -5571671364395327603L ^ 0x1f9f;
                    break;
                }
                case 68: {
                    ji = (int) -475099133275782927L ^ 0x4073;
                    break;
                }
                case 69: {
                    ji = 0xa60 ^ (int) 8619234137338809066L;
                    break;
                }
                case 70: {
                    ji = 0x4d97 ^ 0x4d74;
                    break;
                }
                case 71: {
                    ji = 0x7de4 ^ (int) 7212018893424983494L;
                    break;
                }
                case 72: {
                    ji = 0x74c0 ^ 0x7482;
                    break;
                }
                case 73: {
                    ji = 0x5109 ^ 0x516f;
                    break;
                }
                case 74: {
                    ji = 0x5cf7 ^ 0x5c15;
                    break;
                }
                case 75: {
                    ji = 0x293a ^ 0x29a7;
                    break;
                }
                case 76: {
                    ji = 0x909 ^ (int) 7137320293931944202L;
                    break;
                }
                case 77: {
                    ji = 0x798b ^ 0x7902;
                    break;
                }
                case 78: {
                    ji = 0x7b14 ^ (int) -5713446035813008627L;
                    break;
                }
                case 79: {
                    ji = 0xcd7 ^ 0xc9e;
                    break;
                }
                case 80: {
                    ji = (int) -3005398834185492900L ^ 0x2622;
                    break;
                }
                case 81: {
                    ji = 0x2c3a ^ (int) 2380387582589545609L;
                    break;
                }
                case 82: {
                    ji = 0x3ba ^ (int) -8385306226711329918L;
                    break;
                }
                case 83: {
                    ji = 0x2a3a ^ (int) 8618892532819962469L;
                    break;
                }
                case 84: {
                    ji = 0xa02 ^ 0xa9c;
                    break;
                }
                case 85: {
                    ji = (int) -3429713483879394573L ^ 0x52cd;
                    break;
                }
                case 86: {
                    ji = 0x1133 ^ 0x118b;
                    break;
                }
                case 87: {
                    ji = (int) 1635771688052352204L ^ 0x64c3;
                    break;
                }
                case 88: {
                    ji = 0x3942 ^ (int) 6071879671052515671L;
                    break;
                }
                case 89: {
                    ji = 0x101b ^ (int) 375558692050833456L;
                    break;
                }
                case 90: {
                    ji = 0x64ab ^ 0x64d2;
                    break;
                }
                case 91: {
                    ji = 0x2335 ^ (int) -2737587265134910468L;
                    break;
                }
                case 92: {
                    ji = (int) 4652418058038548604L ^ 0x182e;
                    break;
                }
                case 93: {
                    ji = 0x990 ^ (int) -163432477799478994L;
                    break;
                }
                case 94: {
                    ji = 0x658d ^ 0x6568;
                    break;
                }
                case 95: {
                    ji = (int) -2221760838186812277L ^ 0x3cbc;
                    break;
                }
                case 96: {
                    ji = 0x1ef4 ^ (int) -5575180503000015259L;
                    break;
                }
                case 97: {
                    ji = 0x3bd4 ^ (int) 2380875061377645550L;
                    break;
                }
                case 98: {
                    ji = 0x1d30 ^ 0x1def;
                    break;
                }
                case 99: {
                    ji = 0x5c8a ^ 0x5c2c;
                    break;
                }
                case 100: {
                    ji = 0x45f8 ^ (int) 8196306779261388177L;
                    break;
                }
                case 101: {
                    ji = 0x708f ^ 0x7063;
                    break;
                }
                case 102: {
                    ji = 0x60bc ^ (int) -6645083455166062439L;
                    break;
                }
                case 103: {
                    ji = 0x5488 ^ (int) 2293682002588619852L;
                    break;
                }
                case 104: {
                    ji = 0x60b7 ^ (int) 491189777278722056L;
                    break;
                }
                case 105: {
                    ji = (int) -2525243867272305659L ^ 0x2422;
                    break;
                }
                case 106: {
                    ji = 0x581f ^ 0x582b;
                    break;
                }
                case 107: {
                    ji = 0x4eb9 ^ 0x4edb;
                    break;
                }
                case 108: {
                    ji = (int) 7205021309368014396L ^ 0x163d;
                    break;
                }
                case 109: {
                    ji = 0x763b ^ (int) -5651710334814095677L;
                    break;
                }
                case 110: {
                    ji = (int) 775202658754520268L ^ 0x64ff;
                    break;
                }
                case 111: {
                    ji = (int) 8856413638857065165L ^ 0x267;
                    break;
                }
                case 112: {
                    ji = 0x1aa7 ^ (int) 1723898820623866545L;
                    break;
                }
                case 113: {
                    ji = (int) -2486152019836902469L ^ 0x63e6;
                    break;
                }
                case 114: {
                    ji = (int) 8524518984496717563L ^ 0x1ee3;
                    break;
                }
                case 115: {
                    ji = 0x4af9 ^ 0x4ac4;
                    break;
                }
                case 116: {
                    ji = 0x4b21 ^ (int) -3337369896014034122L;
                    break;
                }
                case 117: {
                    ji = 0x4cc3 ^ (int) -4738193962303468542L;
                    break;
                }
                case 118: {
                    ji = (int) -4024487658905381185L ^ 0x560e;
                    break;
                }
                case 119: {
                    ji = 0x25a7 ^ (int) -8196254466559695458L;
                    break;
                }
                case 120: {
                    ji = 0x32f6 ^ 0x32ba;
                    break;
                }
                case 121: {
                    ji = 0x436e ^ (int) -1382333901367655565L;
                    break;
                }
                case 122: {
                    ji = (int) 267412781337154571L ^ 0x1414;
                    break;
                }
                case 123: {
                    ji = 0x487b ^ (int) -7609332350744246050L;
                    break;
                }
                case 124: {
                    ji = 0x52ad ^ 0x52b6;
                    break;
                }
                case 125: {
                    ji = (int) 3081688358284435428L ^ 0x1fcd;
                    break;
                }
                case 126: {
                    ji = (int) -68320173626461407L ^ 0x7370;
                    break;
                }
                case 127: {
                    ji = 0x468a ^ (int) 1564071237724948173L;
                    break;
                }
                case 128: {
                    ji = 0x283c ^ (int) -8975176622827099967L;
                    break;
                }
                case 129: {
                    ji = 0x55ff ^ 0x551b;
                    break;
                }
                case 130: {
                    ji = (int) 1295344527107694739L ^ 0x20e7;
                    break;
                }
                case 131: {
                    ji = 0x4af3 ^ 0x4aa8;
                    break;
                }
                case 132: {
                    ji = 0x7078 ^ 0x70be;
                    break;
                }
                case 133: {
                    ji = 0x1e6a ^ 0x1eef;
                    break;
                }
                case 134: {
                    ji = (int) 4424604067716661936L ^ 0x2c8;
                    break;
                }
                case 135: {
                    ji = 0x5aaf ^ 0x5a7d;
                    break;
                }
                case 136: {
                    ji = (int) 5303150915287518266L ^ 0xc91;
                    break;
                }
                case 137: {
                    ji = (int) -8312009770831706081L ^ 0x819;
                    break;
                }
                case 138: {
                    ji = 0x36b8 ^ (int) -4140694304110659998L;
                    break;
                }
                case 139: {
                    ji = 0x5e31 ^ 0x5eaa;
                    break;
                }
                case 140: {
                    ji = 0x10c7 ^ 0x10bc;
                    break;
                }
                case 141: {
                    ji = 0x50a7 ^ 0x50b7;
                    break;
                }
                case 142: {
                    ji = 0x1d78 ^ (int) -8499550887906107913L;
                    break;
                }
                case 143: {
                    ji = (int) -5372428389879641166L ^ 0xb91;
                    break;
                }
                case 144: {
                    ji = 0x2bb8 ^ (int) 1852806276828900350L;
                    break;
                }
                case 145: {
                    ji = 0x75d9 ^ 0x756e;
                    break;
                }
                case 146: {
                    ji = 0x6411 ^ 0x649c;
                    break;
                }
                case 147: {
                    ji = (int) 7123499385526173082L ^ 0x3d1b;
                    break;
                }
                case 148: {
                    ji = 0x4127 ^ (int) 7693480947735347649L;
                    break;
                }
                case 149: {
                    ji = 0x61de ^ (int) 3484065667945095427L;
                    break;
                }
                case 150: {
                    ji = 0x1a2 ^ (int) 6651574692643602894L;
                    break;
                }
                case 151: {
                    ji = 0x13b4 ^ 0x1324;
                    break;
                }
                case 152: {
                    ji = 0x1194 ^ 0x1106;
                    break;
                }
                case 153: {
                    ji = 0x26fe ^ (int) -7823283737117841744L;
                    break;
                }
                case 154: {
                    ji = (int) 3400175782604065300L ^ 0x4ae8;
                    break;
                }
                case 155: {
                    ji = 0x5979 ^ 0x591d;
                    break;
                }
                case 156: {
                    ji = (int) 4154688252453851128L ^ 0xf09;
                    break;
                }
                case 157: {
                    ji = 0x48e4 ^ (int) 2138713973321648286L;
                    break;
                }
                case 158: {
                    ji = 0x2797 ^ (int) -1808617299645552729L;
                    break;
                }
                case 159: {
                    ji = (int) 1013010977844652291L ^ 0x6936;
                    break;
                }
                case 160: {
                    ji = 0x41d ^ 0x43c;
                    break;
                }
                case 161: {
                    ji = (int) -1615094534373362434L ^ 0x3472;
                    break;
                }
                case 162: {
                    ji = 0x5a6f ^ 0x5a05;
                    break;
                }
                case 163: {
                    ji = (int) -7425513230853714720L ^ 0x4c97;
                    break;
                }
                case 164: {
                    ji = 0x2b3e ^ (int) 92393164672871259L;
                    break;
                }
                case 165: {
                    ji = (int) -2947345633851194590L ^ 0x43fb;
                    break;
                }
                case 166: {
                    ji = (int) -7175539932293749095L ^ 0x262d;
                    break;
                }
                case 167: {
                    ji = (int) -9052359762116596023L ^ 0x2ecd;
                    break;
                }
                case 168: {
                    ji = 0x5ae ^ 0x5c9;
                    break;
                }
                case 169: {
                    ji = (int) -1535402786290659597L ^ 0xec5;
                    break;
                }
                case 170: {
                    ji = 0x5c73 ^ (int) -1776311320149205859L;
                    break;
                }
                case 171: {
                    ji = (int) 2973494309577320850L ^ 0x69ad;
                    break;
                }
                case 172: {
                    ji = 0x1987 ^ 0x1952;
                    break;
                }
                case 173: {
                    ji = (int) 8574818665055139450L ^ 0x36a2;
                    break;
                }
                case 174: {
                    ji = 0x2413 ^ 0x2498;
                    break;
                }
                case 175: {
                    ji = 0x30d9 ^ 0x30d3;
                    break;
                }
                case 176: {
                    ji = 0x3f01 ^ 0x3fc9;
                    break;
                }
                case 177: {
                    ji = 0x5ea3 ^ (int) 1820322386902277664L;
                    break;
                }
                case 178: {
                    ji = 0x1019 ^ (int) 4148051119232258254L;
                    break;
                }
                case 179: {
                    ji = 0x157e ^ (int) 254728673465210152L;
                    break;
                }
                case 180: {
                    ji = (int) 7897910468923108330L ^ 0x2bc4;
                    break;
                }
                case 181: {
                    ji = 0x6a48 ^ (int) -7475708625311208773L;
                    break;
                }
                case 182: {
                    ji = 0x4260 ^ 0x42c3;
                    break;
                }
                case 183: {
                    ji = 0x567e ^ 0x5608;
                    break;
                }
                case 184: {
                    ji = (int) 8021924939470737706L ^ 0x1149;
                    break;
                }
                case 185: {
                    ji = 0x94f ^ (int) -4814430963247347410L;
                    break;
                }
                case 186: {
                    ji = 0x719f ^ (int) -8922798375665897120L;
                    break;
                }
                case 187: {
                    ji = 0x345d ^ (int) 1848244166862058693L;
                    break;
                }
                case 188: {
                    ji = 0x1f4a ^ 0x1fb1;
                    break;
                }
                case 189: {
                    ji = 0x1121 ^ 0x11b2;
                    break;
                }
                case 190: {
                    ji = 0x5c60 ^ 0x5caf;
                    break;
                }
                case 191: {
                    ji = 0x5ee9 ^ (int) -4948874808390558038L;
                    break;
                }
                case 192: {
                    ji = (int) 3492903572473915762L ^ 0x2932;
                    break;
                }
                case 193: {
                    ji = 0x45cd ^ 0x4593;
                    break;
                }
                case 194: {
                    ji = 0x2b0b ^ (int) 7632170607412521752L;
                    break;
                }
                case 195: {
                    ji = (int) -5368130377451808437L ^ 0x59a6;
                    break;
                }
                case 196: {
                    ji = 0x5ad5 ^ (int) 5195825850133535353L;
                    break;
                }
                case 197: {
                    ji = 0x6e0f ^ (int) -2683567412753699307L;
                    break;
                }
                case 198: {
                    ji = 0x3287 ^ 0x321b;
                    break;
                }
                case 199: {
                    ji = 0x4c90 ^ (int) -1099716016679662390L;
                    break;
                }
                case 200: {
                    ji = 0x2822 ^ 0x2875;
                    break;
                }
                case 201: {
                    ji = (int) -5567599735398697289L ^ 0x7631;
                    break;
                }
                case 202: {
                    ji = (int) -7852230356403981832L ^ 0x71a1;
                    break;
                }
                case 203: {
                    ji = 0x2d5c ^ (int) 3232137420531051941L;
                    break;
                }
                case 204: {
                    ji = 0x21fe ^ (int) 4445874678501745067L;
                    break;
                }
                case 205: {
                    ji = (int) -1601763316663842329L ^ 0x9e5;
                    break;
                }
                case 206: {
                    ji = 0x464d ^ 0x46f0;
                    break;
                }
                case 207: {
                    ji = 0x6d34 ^ 0x6d84;
                    break;
                }
                case 208: {
                    ji = 0x5072 ^ 0x50fa;
                    break;
                }
                case 209: {
                    ji = (int) 8426783194040260413L ^ 0x57a8;
                    break;
                }
                case 210: {
                    ji = 0x334f ^ (int) 1002870671727932259L;
                    break;
                }
                case 211: {
                    ji = (int) -1194773547134722990L ^ 0x5cd6;
                    break;
                }
                case 212: {
                    ji = 0x79c3 ^ (int) 5212135193871153576L;
                    break;
                }
                case 213: {
                    ji = 0x4369 ^ (int) -3860747614202870996L;
                    break;
                }
                case 214: {
                    ji = (int) -6396134016679921695L ^ 0x3781;
                    break;
                }
                case 215: {
                    ji = 0x670f ^ 0x671b;
                    break;
                }
                case 216: {
                    ji = 0x7121 ^ 0x71c1;
                    break;
                }
                case 217: {
                    ji = 0x4cdb ^ (int) 6069850775746530315L;
                    break;
                }
                case 218: {
                    ji = 0x69bf ^ 0x69b4;
                    break;
                }
                case 219: {
                    ji = (int) -4091801517399447860L ^ 0x6636;
                    break;
                }
                case 220: {
                    ji = (int) -7400872286217025055L ^ 0x493d;
                    break;
                }
                case 221: {
                    ji = 0x494d ^ 0x49ba;
                    break;
                }
                case 222: {
                    ji = (int) -3556908429249338411L ^ 0x23a6;
                    break;
                }
                case 223: {
                    ji = 0x2e13 ^ 0x2e3c;
                    break;
                }
                case 224: {
                    ji = 0x31b7 ^ (int) 316968019509129593L;
                    break;
                }
                case 225: {
                    ji = 0x29fb ^ (int) -3135839649549768434L;
                    break;
                }
                case 226: {
                    ji = (int) 7282346599190104411L ^ 0x9fc;
                    break;
                }
                case 227: {
                    ji = (int) -1303567692967418535L ^ 0x657f;
                    break;
                }
                case 228: {
                    ji = 0x6c5f ^ 0x6c52;
                    break;
                }
                case 229: {
                    ji = (int) 2602019624618837647L ^ 0x4622;
                    break;
                }
                case 230: {
                    ji = 0x60cc ^ 0x60fe;
                    break;
                }
                case 231: {
                    ji = 0x6bfa ^ 0x6b0e;
                    break;
                }
                case 232: {
                    ji = 0x4a77 ^ 0x4abc;
                    break;
                }
                case 233: {
                    ji = 0x80c ^ 0x8be;
                    break;
                }
                case 234: {
                    ji = 0x5cdd ^ 0x5c34;
                    break;
                }
                case 235: {
                    ji = 0x38fd ^ (int) -1261715946792273727L;
                    break;
                }
                case 236: {
                    ji = 0x7b5e ^ 0x7b9d;
                    break;
                }
                case 237: {
                    ji = 0x5c25 ^ 0x5ce5;
                    break;
                }
                case 238: {
                    ji = (int) 505840335927133491L ^ 0x4536;
                    break;
                }
                case 239: {
                    ji = (int) 7988485393550963722L ^ 0x74d1;
                    break;
                }
                case 240: {
                    ji = 0xc5a ^ (int) 1018442230278392954L;
                    break;
                }
                case 241: {
                    ji = (int) -168133671692249233L ^ 0x5702;
                    break;
                }
                case 242: {
                    ji = 0x12c1 ^ (int) 5038142658506134107L;
                    break;
                }
                case 243: {
                    ji = 0x3c7e ^ (int) -8027499390409098238L;
                    break;
                }
                case 244: {
                    ji = 0x767b ^ (int) 3552771392195819028L;
                    break;
                }
                case 245: {
                    ji = 0x50ca ^ 0x5073;
                    break;
                }
                case 246: {
                    ji = (int) 3485375005905139331L ^ 0x36c8;
                    break;
                }
                case 247: {
                    ji = 0x53d4 ^ (int) 1407308513423676288L;
                    break;
                }
                case 248: {
                    ji = 0x1702 ^ 0x170e;
                    break;
                }
                case 249: {
                    ji = 0x5b3f ^ (int) 8008569541095349160L;
                    break;
                }
                case 250: {
                    ji = 0x222f ^ 0x223e;
                    break;
                }
                case 251: {
                    ji = 0x62a3 ^ 0x62e7;
                    break;
                }
                case 252: {
                    ji = 0x703 ^ 0x74e;
                    break;
                }
                case 253: {
                    ji = 0x5b1e ^ (int) -735834546137703596L;
                    break;
                }
                case 254: {
                    ji = 0x27ba ^ (int) -1200333708716923110L;
                    break;
                }
                default: {
                    ji = 0x2ba1 ^ 0x2b9a;
                    break;
                }
            }
            int n3 = ji;
            // Starting state for even positions: the low byte of the key minus n3. (short) keeps
            // the low 16 bits of the int key, and & 0xFF then takes its low byte.
            int ki = (((short) key) & 0xFF) - n3;
            // Wraps a negative difference back into 0..255. For example, a low byte of 200 with n3
            // = 210 gives -10, which becomes 246.
            if (ki < 0) {
                ki += 256;
            }
            // Starting state for odd positions: the second byte of the key's low 16 bits, bits 8
            // to 15, minus the same n3. For a key of 0x12C8 that byte is 0x12 = 18.
            int ti = ((((short) key) & 0xFFFF) >>> 8) - n3;
            // Same wrap as ki, so both states begin inside 0..255.
            if (ti < 0) {
                ti += 256;
            }
            // Walks the chars in place, sending even indices through ki and odd indices through
            // ti. Each state evolves independently, so decoding depends on every earlier char at
            // the same parity.
            for (int l = 0; l < buf.length; ++l) {
                final int m = l % 2;
                final char c = buf[l];
                if (m == 0) {
                    // XOR with a value below 256 changes only the low 8 bits of the char.
                    buf[l] = (char) (c ^ ki);
                    // Rotates the 8-bit state right by 3, then mixes in the decoded char and masks
                    // back to 8 bits. For example, ki = 0x01 rotates to 0x20, and a decoded 0x41
                    // then yields 0x61 as the next even-position state.
                    ki = ((ki >>> 3 | ki << 5) ^ buf[l]) & 0xFF;
                }
                else {
                    // Odd-position counterpart of the even-position step, using ti.
                    buf[l] = (char) (c ^ ti);
                    // Updates ti the same way as ki, from the char just produced, so a wrong
                    // earlier char corrupts every later odd position.
                    ti = ((ti >>> 3 | ti << 5) ^ buf[l]) & 0xFF;
                }
            }
            // The decoded chars pass through the slot-2 call site before caching, so the cached
            // value is whatever that target returns for them.
            VelocityD.decryptedStrings[i] = (String) bootstrapString(new String(buf));
        }
        // Returns the cached entry, which is the value decoded on this call or on an earlier one.
        return VelocityD.decryptedStrings[i];
    }
    
    /**
     * Resolves a method handle from the six-element array built by O0O00OOOO0OO. The layout is:
     * [0] class name, [1] member name, [2] method descriptor, [3] kind code as decimal text, [4]
     * the Lookup, and [5] the call-site MethodType. A non-numeric [3] throws
     * NumberFormatException, and an unknown class throws ClassNotFoundException.
     */
    public static Object resolveHandle(final Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Reads the Lookup's toString as a class name, which for the full-privilege lookups
            // this class creates is the lookup class itself. That class supplies the loader for
            // parsing the descriptor and the caller for findSpecial. asType then adapts the handle
            // to the erased call-site type, for example a Location getter to (Object)double.
            return ((MethodHandle) findHandle(Integer.parseInt((String) args[3]), args[4], Class.forName((String) args[0]), args[1], MethodType.fromMethodDescriptorString((String) args[2], Class.forName(args[4].toString()).getClassLoader()), Class.forName(args[4].toString()))).asType((MethodType) args[5]);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    
    static {
        // Fills exactly two entries, one for each decrypt cache slot, before any decrypt call can
        // read them.
        final String[] strings = new String[2];
        strings[0] = "$9";
        strings[1] = "\u0018\u00bb8";
        encryptedStrings = strings;
    }
    
    /**
     * Scans positions around the given location and returns true at the first position whose
     * formatted block text lacks the slot-14 tag. It returns false only after every visited
     * position contains it. Each bound is re-fetched through its call site on every loop test, so
     * the grid is fixed only if those targets return stable values.
     */
    public static boolean isBlockingVelocityH(final Location location) {
        // Steps x by 1.0 from one below the slot-3 bound to one above the slot-4 bound. The two
        // slots use identical descriptors, so for a value of 10.3 the loop visits 9.3, 10.3 and
        // 11.3.
        for (double x = bootstrapMinX(location) - 1.0; x <= bootstrapMaxX(location) + 1.0; ++x) {
            // y has no margin below, but goes two above the upper bound. With both y bounds at
            // 64.0, it visits 64.0, 65.0 and 66.0.
            for (double y = bootstrapMinY(location); y <= bootstrapMaxY(location) + 2.0; ++y) {
                // z uses the same one-step margin on both sides as x. With single-valued bounds,
                // the full scan visits at most 3 × 3 × 3 = 27 positions.
                for (double z = bootstrapMinZ(location) - 1.0; z <= bootstrapMaxZ(location) + 1.0; ++z) {
                    // Each probe stays in the slot-9 site's world for the original location, so
                    // the scan never crosses worlds.
                    final Location l = new Location(bootstrapWorld((Object)location), x, y, z);
                    // Formats the slot-10 pattern with the block at the probe position, then asks
                    // the slot-12 site whether the text contains the slot-14 tag. A single
                    // position without the tag ends the scan with true.
                    if (!bootstrapContains((Object)bootstrapFormat(resolveString(0xbd1f3620, 0x821f11c8), new Object[] { bootstrapBlock((Object)l) }), (CharSequence)resolveTag(0x47003621, 0x2328f259))) {
                        return true;
                    }
                }
            }
        }
        // Reached only when every probed position's text contains the tag, including when a loop
        // range is empty because a lower bound exceeds its upper bound.
        return false;
    }
    
    /**
     * Wraps a resolved handle in a ConstantCallSite, whose target can never be rebound. A
     * non-MethodHandle argument fails the cast with ClassCastException.
     */
    public static Object toConstantSite(final Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }
    
    /**
     * Chooses the lookup kind from a numeric code: 0x346 selects findStatic, 0x4DBA selects
     * findVirtual, and any other value falls through to findSpecial with specialCaller as the
     * caller class. Access or name failures surface as IllegalAccessException or
     * NoSuchMethodException to resolveHandle.
     */
    public static Object findHandle(final Object invokeType, final Object lookup, final Object type, final Object name, final Object argTypes, final Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        // invokeType arrives boxed as an Integer from resolveHandle, so the (int) casts unbox it.
        // Any other boxed type would throw ClassCastException.
        return ((int)invokeType == 0x346) ? ((MethodHandles.Lookup)lookup).findStatic((Class)type, (String)name, (MethodType)argTypes) : (((int)invokeType == 0x4DBA) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)type, (String)name, (MethodType)argTypes) : ((MethodHandles.Lookup)lookup).findSpecial((Class)type, (String)name, (MethodType)argTypes, (Class)specialCaller));
    }
    
    // Bootstrap for the call sites below: the argument is hex-encoded Base64 of an XOR-encrypted descriptor.
    public static Object O0O00OOOO0OO(final Object lookup, final Object enc, final Object callType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Rebuilds Base64 text from hex: each pair of hex digits becomes one char, so "3d" becomes
        // '='.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((String) enc).length(); i += 2) {
            // Math.min keeps the substring in range, so an odd-length input ends with a
            // single-digit pair instead of an exception.
            sb.append((char) Integer.parseInt(((String) enc).substring(i, Math.min(i + 2, ((String) enc).length())), 16));
        }
        // Malformed Base64 makes the decoder throw IllegalArgumentException, which escapes and
        // aborts linking.
        final byte[] payload = Base64.getDecoder().decode(sb.toString());
        final byte[] raw = new byte[payload.length];
        final byte[] k2 = new byte[16]; // XOR key (placeholder)
        // XORs each byte with the 16-byte key, cycling through it by position: byte 17 uses k2[1],
        // and so on.
        for (int l = 0; l < payload.length; ++l) {
            raw[l] = (byte)(payload[l] ^ k2[l % k2.length]);
        }
        final Object[] a = new Object[6];
        // Splits the decoded text on a fixed eight-character separator into at most four fields.
        // arraycopy requires all four, so fewer fields throw IndexOutOfBoundsException. The limit
        // keeps any separator inside the fourth field.
        System.arraycopy(new String(raw).split("oHxqaALW", 4), 0, a, 0, 4);
        // The lookup and the requested call type complete the six-element layout that
        // resolveHandle expects at indices 4 and 5.
        a[4] = lookup;
        a[5] = callType;
        // Resolves and wraps in one step, so every slot's call site has a fixed target of exactly
        // the requested type.
        return toConstantSite(resolveHandle(a));
    }
    
    /**
     * Runs per move with the previous and current positions. It flags only when every gate passes
     * and the averaged speed ratio stays under 0.1. The now argument is not read here.
     */
    @Override
    public void handle(final PlayerLocation from, final PlayerLocation to, final long now) {
        // The (Object) casts make each invokeExact call's symbolic type match the (Object)double
        // sites exactly. The same descriptor serves to and from, each applied to its own argument.
        double speedX = bootstrapToX((Object)to) - bootstrapFromX((Object)from);
        // Takes the absolute difference, so moving in either direction counts the same for speedX.
        if (speedX < 0.0) {
            speedX *= -1.0;
        }
        // Same absolute-value treatment for speedY.
        double speedY = bootstrapToY((Object)to) - bootstrapFromY((Object)from);
        if (speedY < 0.0) {
            speedY *= -1.0;
        }
        // speedZ stays signed, so only a positive change can pass the gate below.
        final double speedZ = bootstrapToZ((Object)to) - bootstrapFromZ((Object)from);
        // Gate order matters because && short-circuits: the slot-25, 24 and 23 sites are linked
        // and called only when the cheaper numeric tests pass. The % 1.0 test accepts only whole
        // values, so 64.0 passes and 64.5 does not. The slot-21 int is widened for the comparison
        // with 0.0.
        if (bootstrapTicks(this.playerData) > 0.0 && speedZ > 0.0 && speedZ < 0.42 && speedX < 0.45 && speedY < 0.45 && bootstrapFromYOffset((Object)from) % 1.0 == 0.0 && !bootstrapBlocked(bootstrapLocation(bootstrapPlayer((Object)this.playerData)))) {
            // Averages each movement against its reference. For example, speedX 0.02 over 0.5
            // gives 0.04, and speedY 0.03 over 0.3 gives 0.1, so the average is 0.07.
            final double expectedXYSpeed = (speedX / bootstrapSpeedH((Object)this.playerData) + speedY / bootstrapSpeedV((Object)this.playerData)) / 2.0;
            // Zero references give Infinity or NaN, which fail this comparison, so no flag is
            // raised in that case.
            if (expectedXYSpeed < 0.1) {
                // Scales to a percent and narrows the slot-28 long to int. For example, 0.07
                // passes 7.0 to the site.
                final int percentage = (int)bootstrapRound(expectedXYSpeed * 100.0);
                // Passes this check instance to the slot-29 site, whose target returns nothing.
                bootstrapFlag((Object)this);
            }
        }
    }
    
    /**
     * Slot 0. Like every wrapper below, it reads its cell and links on a miss. Linking runs
     * bootstrap() with this class's lookup, the encoded descriptor and the expected type, and both
     * success and failure are stored. Once cached, no later call repeats the lookup.
     */
    private static char[] bootstrapDecode(final Object enc) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // bootstrap() runs inside the try, so a LinkageError cached in slot 1 is caught
                // here and copied into slot 0.
                linkage = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "5547464a766f67614b46564a445141675677624235315649523637484e775673576b77515045516437764a495955617737673434576d39764248774d4e4f7a76636e684f7675633648676f5847327073", charsType()), null);
            }
            catch (LinkageError e) {
                // Stores the failure so every later call rethrows the same error instead of
                // retrying. Non-LinkageError errors are not caught and leave the cell empty.
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            // The (char[]) cast fixes the symbolic return type for invokeExact, which must equal
            // charsType exactly or the call throws WrongMethodTypeException.
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact(enc);
        }
        catch (Throwable t) {
            // Rethrows whatever the target threw, checked exceptions included, unwrapped. pass
            // never returns normally; its return type exists only so the compiler accepts the
            // throw statement.
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 1 holds the bootstrap handle that every other slot's linking passes to Linkage.site. It
     * is found once and reused.
     */
    private static MethodHandle bootstrap() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // findStatic needs a type that matches O0O00OOOO0OO's declared signature exactly,
                // which bootstrapType supplies.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(VelocityD.class, "O0O00OOOO0OO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                // Reflective lookup failures become LinkageErrors so they can be cached like the
                // other failures.
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e2) {
                linkage = Linkage.keep(1, null, e2);
            }
        }
        // Throws the cached error if lookup failed, otherwise returns the handle.
        return (MethodHandle)linkage.get();
    }
    
    /**
     * Three Object parameters and an Object return, matching O0O00OOOO0OO's declaration as
     * findStatic requires.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = new Class[3];
        parameters[0] = Object.class;
        parameters[1] = Object.class;
        parameters[2] = Object.class;
        return MethodType.methodType(Object.class, parameters);
    }
    
    /**
     * (Object)char[], matching the cast in bootstrapDecode. Linkage.site compares the linked
     * target's type against this value.
     */
    private static MethodType charsType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(char[].class, parameters);
    }
    
    /**
     * Slot 2, used by decrypt on its decoded text. It returns whatever String the linked target
     * produces.
     */
    private static String bootstrapString(final Object enc) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrap(), MethodHandles.lookup(), "5547464a766f67614b46564a445141675677624235315649523637484e7756735230306e4d566342774d68436356366536694668456d4a4a4d694a45514d5068564763516a4e49454946564a474477635852374f77585a58447561655433453d", stringType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(enc);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)String, used by bootstrapString and matched against the linked target's type.
     */
    private static MethodType stringType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(String.class, parameters);
    }
    
    /**
     * Slot 3 supplies the lower x bound in isBlockingVelocityH. It takes the Location as an Object
     * so the call fits doubleType.
     */
    private static double bootstrapMinX(final Object object) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d304162392b39796545362b357a6f654577646e5042786448733742646c634f3570355063513d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)double, shared by the ten double-returning wrappers that take one Object argument.
     * Each caller's cast to double keeps invokeExact in line with this type.
     */
    private static MethodType doubleType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Double.TYPE, parameters);
    }
    
    /**
     * Slot 4 supplies the upper x bound. Its descriptor is identical to slot 3's, so both resolve
     * to the same target and return the same value for the same location.
     */
    private static double bootstrapMaxX(final Object object) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d304162392b39796545362b357a6f654577646e5042786448733742646c634f3570355063513d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 5 supplies the lower y bound of the scan.
     */
    private static double bootstrapMinY(final Object object) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d304162397539796545362b357a6f654577646e5042786448733742646c634f3570355063513d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 6 supplies the upper y bound. Its descriptor matches slot 5's, so the same location
     * gives both slots the same value.
     */
    private static double bootstrapMaxY(final Object object) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d304162397539796545362b357a6f654577646e5042786448733742646c634f3570355063513d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 7 supplies the lower z bound of the scan.
     */
    private static double bootstrapMinZ(final Object object) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d304162396539796545362b357a6f654577646e5042786448733742646c634f3570355063513d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 8 supplies the upper z bound. Its descriptor matches slot 7's.
     */
    private static double bootstrapMaxZ(final Object object) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d304162396539796545362b357a6f654577646e5042786448733742646c634f3570355063513d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 9 returns the World that isBlockingVelocityH uses for every probe Location it builds.
     */
    private static World bootstrapWorld(final Object object) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d3041622b4f39496246757737673434576d39764248774d493844795853396471733064494538426444776d5351755537334a345472376e4f68344b4678747162413d3d", worldType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            return (World) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)World, matched by the World cast in bootstrapWorld.
     */
    private static MethodType worldType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(World.class, parameters);
    }
    
    /**
     * Slot 10 takes two ints and returns a String, which isBlockingVelocityH uses as the format
     * pattern. Its descriptor is identical to slot 14's, so the two slots link to the same target
     * and differ only in the arguments passed.
     */
    private static String resolveString(final int i1, final int i2) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379446773485577634f2b574f515a3059524d635a477066344c414b6233656e3178634964336c7359325156582b4450436a41503735595a41554e6651684959636b666d79524e4d5662375146325a58543030306533596233656c555a77537737673434576d39764247775756773d3d", resolveType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i1, i2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (int,int)String, shared by slots 10 and 14. The int parameters let callers pass the raw
     * constants without boxing.
     */
    private static MethodType resolveType() {
        final Class<?>[] parameters = new Class[2];
        parameters[0] = Integer.TYPE;
        parameters[1] = Integer.TYPE;
        return MethodType.methodType(String.class, parameters);
    }
    
    /**
     * Slot 11 returns the Block for a probe Location, which then becomes the single format
     * argument.
     */
    private static Block bootstrapBlock(final Object object) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c42485633305953677a4f39464e7655624475446a6861623238454d304162376578565931537737673434576d39764248774d493844795853396471733064494538425154383752675341776c5a76584c5364475146445830495347484a656c7267444f413d3d", blockType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(11, null, e);
            }
        }
        try {
            return (Block) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)Block, matched by the Block cast in bootstrapBlock.
     */
    private static MethodType blockType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Block.class, parameters);
    }
    
    /**
     * Slot 12 decides, for each probe, whether the formatted text contains the tag. A false result
     * ends the scan with true.
     */
    private static boolean bootstrapContains(final Object object, final CharSequence charSequence) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrap(), MethodHandles.lookup(), "5547464a766f67614b46564a445141675677624235315649523637484e775673545577394945514777664e5653456575787a634662415a764f545654446f447357323559384f55654b456c39526949685141484d355145705a624475446a6861623238455a5278586c72673d", containsType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(12, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(object, charSequence);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Two parameters, an Object and a CharSequence, returning boolean; the caller's casts make its
     * arguments fit exactly.
     */
    private static MethodType containsType() {
        final Class<?>[] parameters = new Class[2];
        parameters[0] = Object.class;
        parameters[1] = CharSequence.class;
        return MethodType.methodType(Boolean.TYPE, parameters);
    }
    
    /**
     * Slot 13 builds the per-probe text from the pattern and an argument array. With invokeExact
     * the Object[] is passed as one argument, not spread as varargs.
     */
    private static String bootstrapFormat(final String a, final Object[] b) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrap(), MethodHandles.lookup(), "5547464a766f67614b46564a445141675677624235315649523637484e775673534577684f555162774d68436356366536694668643052434a54554b4138377558533973713951664a3177566542382b52426e4f72315a685562694a4f5374525330416e6277776a7865464d5952437a78786775464831584954314c434a5476636e684f7675633648674d6447773d3d", formatType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(a, b);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (String,Object[])String; the array parameter must stay Object[] for the caller's invokeExact
     * to match.
     */
    private static MethodType formatType() {
        final Class<?>[] parameters = new Class[2];
        parameters[0] = String.class;
        parameters[1] = Object[].class;
        return MethodType.methodType(String.class, parameters);
    }
    
    /**
     * Slot 14 returns the tag searched for in each formatted text. It is linked separately from
     * slot 10 even though the descriptors are identical.
     */
    private static String resolveTag(final int i1, final int i2) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379446773485577634f2b574f515a3059524d635a477066344c414b6233656e3178634964336c7359325156582b4450436a41503735595a41554e6651684959636b666d79524e4d5662375146325a58543030306533596233656c555a77537737673434576d39764247775756773d3d", resolveType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i1, i2);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 15 gives the minuend of speedX, applied to the current position.
     */
    private static double bootstrapToX(final Object object) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050634a44704f586c30515773724a555175343964645a55754879543478536b396948774d4e52757676636e684f7675633648676f5847327073", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(15, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 16 uses the same descriptor as slot 15 but is applied to the previous position, so
     * speedX is the change between them.
     */
    private static double bootstrapFromX(final Object object) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050634a44704f586c30515773724a555175343964645a55754879543478536b396948774d4e52757676636e684f7675633648676f5847327073", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(16, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 17 gives the minuend of speedY, applied to the current position.
     */
    private static double bootstrapToY(final Object object) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050634a44704f586c30515773724a555175343964645a55754679543478536b396948774d4e52757676636e684f7675633648676f5847327073", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(17, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 18 uses the same descriptor as slot 17, applied to the previous position.
     */
    private static double bootstrapFromY(final Object object) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050634a44704f586c30515773724a555175343964645a55754679543478536b396948774d4e52757676636e684f7675633648676f5847327073", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(18, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 19 gives the minuend of speedZ, applied to the current position.
     */
    private static double bootstrapToZ(final Object object) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050634a44704f586c30515773724a555175343964645a55754779543478536b396948774d4e52757676636e684f7675633648676f5847327073", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(19, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 20 uses the same descriptor as slot 19, applied to the previous position.
     */
    private static double bootstrapFromZ(final Object object) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050634a44704f586c30515773724a555175343964645a55754779543478536b396948774d4e52757676636e684f7675633648676f5847327073", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(20, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 21 reads an int from playerData. handle requires it to be positive before evaluating
     * the other gates.
     */
    private static int bootstrapTicks(final Object object) {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050442b2b574f51594c515773724a555175343964645a55754a77775139556b314350774a414138446a5533524769383856496b68426179736c5243376a3178497064724475446a6861623238455a5278586c72673d", intType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(21, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)int, matched by the int cast in bootstrapTicks.
     */
    private static MethodType intType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, parameters);
    }
    
    /**
     * Slot 22 shares its descriptor with slots 19 and 20 and is applied to the previous position;
     * handle tests its fractional part.
     */
    private static double bootstrapFromYOffset(final Object object) {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050634a44704f586c30515773724a555175343964645a55754779543478536b396948774d4e52757676636e684f7675633648676f5847327073", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(22, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 23 is the only wrapper here taking a typed Location instead of Object, so
     * locationBoolType must declare Location for invokeExact to match.
     */
    private static boolean bootstrapBlocked(final Location location) {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(23, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379446773485577634f2b574f515a3059524d635a477066344c414b6233656e3178634964336c4b49425a4a414d7a725532355969634d614a6c684856796f6353696658385674426334694f4f695a4a5351777849553445787651565446433878774967564541596567354b4a3966785730467a694a354663513d3d", locationBoolType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(23, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(location);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Location)boolean, paired with bootstrapBlocked's typed parameter.
     */
    private static MethodType locationBoolType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Location.class;
        return MethodType.methodType(Boolean.TYPE, parameters);
    }
    
    /**
     * Slot 24 turns the player from slot 25 into the Location passed to slot 23.
     */
    private static Location bootstrapLocation(final Object object) {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(24, Linkage.site(bootstrap(), MethodHandles.lookup(), "56584a5938635144496c4248563330785378764739454d75623750484479784a515773724a555175343964645a5575547952556f5430644d50547474463937686530786f393438364a6b6c4a44444568546754473942564d554c7a484169425551426738484630657a7346325677376d6e6b3978", locationType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(24, null, e);
            }
        }
        try {
            return (Location) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)Location, matched by the Location cast in bootstrapLocation.
     */
    private static MethodType locationType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Location.class, parameters);
    }
    
    /**
     * Slot 25 reads a Player from playerData. handle calls it first in the chain that ends at slot
     * 23.
     */
    private static Player bootstrapPlayer(final Object object) {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(25, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050442b2b574f51594c515773724a555175343964645a55755079686377586c784d477978554475374d625367576b386b454c68524d566a672f54427541355652305671766657526c5854316f324a683441352f684c595836543855647741786362", playerType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(25, null, e);
            }
        }
        try {
            return (Player) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)Player, matched by the Player cast in bootstrapPlayer.
     */
    private static MethodType playerType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Player.class, parameters);
    }
    
    /**
     * Slot 26 is the divisor for speedX in the ratio average; a zero result makes that ratio
     * infinite or NaN.
     */
    private static double bootstrapSpeedH(final Object object) {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(26, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050442b2b574f51594c515773724a555175343964645a5575547877553962557450437a7474463937686530786f393438794a6e4e57556a4956615469657551493542773d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(26, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 27 is the divisor for speedY. Its descriptor differs from slot 26's, so the two can
     * return different values.
     */
    private static double bootstrapSpeedV(final Object object) {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(27, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379436673417050442b2b574f51594c515773724a555175343964645a557554787755396255745043547474463937686530786f393438794a6e4e57556a4956615469657551493542773d3d", doubleType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(27, null, e);
            }
        }
        try {
            return (double) ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Slot 28 maps a double to a long; handle passes the ratio scaled by 100.
     */
    private static long bootstrapRound(final double a) {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(28, Linkage.site(bootstrap(), MethodHandles.lookup(), "5547464a766f67614b46564a445234315551664179454a785870377149547455573030334f3230583375463754476a33346c384456475a62496a566b492f69344354673d", doubleToLongType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(28, null, e);
            }
        }
        try {
            return (long) ((CallSite) linkage.get()).getTarget().invokeExact(a);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (double)long, the only primitive-parameter single-argument type here, matching
     * bootstrapRound's signature.
     */
    private static MethodType doubleToLongType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Double.TYPE;
        return MethodType.methodType(Long.TYPE, parameters);
    }
    
    /**
     * Slot 29 receives the check instance once every gate passes and the ratio is below 0.1.
     */
    private static void bootstrapFlag(final Object object) {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(29, Linkage.site(bootstrap(), MethodHandles.lookup(), "5632555273384d414b46566453574e6c4379446773485577634f2b574f515a3059524d635a477066344c414b6233656e3178634964336c4c4d6a70424138725755323954767449664a6c56426179736c5243376a3178497061624475446a6861623238455a5278586c72673d", voidType()), null);
            }
            catch (LinkageError e) {
                linkage = Linkage.keep(29, null, e);
            }
        }
        // The statement has no cast because the expected return type is void, matching voidType.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(object);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * (Object)void, so the invokeExact call in bootstrapFlag must not use a result.
     */
    private static MethodType voidType() {
        final Class<?>[] parameters = new Class[1];
        parameters[0] = Object.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }
    
    /**
     * One linked result per slot: either a usable value or the LinkageError that prevented it.
     * Exactly one of the two is non-null for every instance keep creates in the shown calls.
     */
    private static final class Linkage
    {
        /**
         * Shared across all threads and all wrapper calls; the slot numbers are fixed by the
         * wrappers, 0 through 29.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        static {
            // Thirty cells, one for each slot number the wrappers use; a higher index would throw
            // IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<Linkage>(30);
        }
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * Publishes a result only if the slot is still empty, then returns whatever the slot
         * holds. When two threads link at once, both end up using the first stored result.
         */
        static Linkage keep(final int i, final Object n, final LinkageError error) {
            Linkage.cells.compareAndSet(i, null, new Linkage(n, error));
            return Linkage.cells.get(i);
        }
        
        /**
         * Turns a cached failure into a thrown error on every access, so a slot that failed once
         * never yields a value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs a bootstrap handle with the lookup, encoded descriptor and type, then checks the
         * result before returning it. args[2] is the expected MethodType.
         */
        static Object site(final MethodHandle bt, final Object... args) {
            try {
                final Object r = bt.invokeWithArguments(args);
                // Rejects anything that is not a CallSite. The exception is rewrapped below as
                // BootstrapMethodError.
                if (!(r instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Requires the target type to equal the requested type exactly, so the wrapper's
                // later invokeExact cannot fail on a type mismatch.
                if (!((CallSite)r).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return r;
            }
            catch (Error e) {
                // Errors pass through unchanged, so an existing LinkageError keeps its own type.
                throw e;
            }
            catch (Throwable t) {
                // Any other throwable, including the checks above, becomes a BootstrapMethodError,
                // which is a LinkageError the wrappers catch and cache.
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Runs a bootstrap handle and casts its result to the class in args[2] through an identity
         * handle. A wrong type surfaces as ClassCastException, wrapped in BootstrapMethodError.
         */
        static Object constant(final MethodHandle bt, final Object... args) {
            try {
                // Requires at least two parameters and a Lookup as the first before invoking
                // anything.
                if (bt.type().parameterCount() < 2 || bt.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)args[2]).invoke(bt.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Maps a reflective failure to the closest LinkageError subtype, or returns its cause
         * directly if the cause already is one.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            // IncompatibleClassChangeError is the default for reflective failures not matched
            // below. Each instanceof test can replace it with a narrower type.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // Chains the underlying cause when one exists, otherwise the reflective exception
            // itself, so the stack trace reaches the original failure.
            error.initCause((e.getCause() == null) ? e : e.getCause());
            return error;
        }
        
        /**
         * Throws any Throwable without declaring it. Because T is erased, the cast is unchecked
         * and never fails at runtime.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
