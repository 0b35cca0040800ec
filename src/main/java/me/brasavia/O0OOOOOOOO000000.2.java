package me.brasavia;

@O00OO0O00OO00OO0O0O0(type = O0O0O00OOOO0O0O0O000.SPEED, subType = "X", friendlyName = "Speed", version = O000O000O00.RELEASE, maxViolations = 25, logData = true)
public class O0OOOOOOOO000000 extends OO00O0O0OOO00O0OO0
{
    /**
     * Cache of decoded strings, one entry per slot. An entry stays null until the first call that
     * maps to that slot, and is then reused by every later call.
     */
    private static final String[] O0000OOOO0O0 = new String[(int) 6118946564086959640L ^ 0xe1d];
    /**
     * Encoded source strings, looked up by the same slot as the cache. Both arrays must cover
     * every value the slot mask at the top of O0000OOOO0OO can produce, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] O0000OOOO00O;

    // Decodes the encoded string at the given slot once and caches the result.
    private static String O0000OOOO0OO(int index, int key) {
        // The index is mixed with a fixed value and then masked, so the slot is always
        // non-negative and bounded by the mask. Indexes that differ only in masked-off bits land
        // on the same slot and share one cached string.
        int slot = (index ^ (0xf29b ^ (int) -2697482608576544958L)) & ((int) -685208473834594368L ^ 0xa03f);
        // A null entry means this slot has not been decoded yet. Once it is filled, the key
        // argument of later calls is ignored, because the cached string is returned without
        // decoding again. The key only matters on the first call for a slot.
        if (O0000OOOO0O0[slot] == null) {
            // The returned array is modified in place by the loop below. The encoded text must be
            // long enough for the character the switch reads, or that read throws.
            char[] chars = site$8(O0000OOOO00O[slot]);
            int seed;
            // One character of the encoded text, masked, chooses the offset used for this string.
            // Strings with the same key but a different selector character therefore decode with
            // different offsets. Masked values with no matching case fall through to the default
            // branch.
            switch (chars[0x215c ^ (int) 3595103362959286620L] & (0x75f5 ^ 0x750a)) {
                case 0: {
                    seed = (int) -2422473541921256861L ^ 0x4afb;
                    break;
                }
                case 1: {
                    seed = (int) -1016550851235270291L ^ 0x31de;
                    break;
                }
                case 2: {
                    seed = 0x1f93 ^ (int) -7436254286931026075L;
                    break;
                }
                case 3: {
                    seed = 0x63c3 ^ (int) 1496971191292814243L;
                    break;
                }
                case 4: {
                    seed = (int) 4796652336967591615L ^ 0x2654;
                    break;
                }
                case 5: {
                    seed = (int) 7774398904686086095L ^ 0x779;
                    break;
                }
                case 6: {
                    seed = 0x74bf ^ 0x74e3;
                    break;
                }
                case 7: {
                    seed = 0x3bfa ^ 0x3b0f;
                    break;
                }
                case 8: {
                    seed = 0x6c93 ^ 0x6cff;
                    break;
                }
                case 9: {
                    seed = 0x47bc ^ 0x471d;
                    break;
                }
                case 10: {
                    seed = 0x72ad ^ 0x7232;
                    break;
                }
                case 11: {
                    seed = (int) -8697932017104296461L ^ 0x6597;
                    break;
                }
                case 12: {
                    seed = (int) 5005066028732914809L ^ 0x1cb0;
                    break;
                }
                case 13: {
                    seed = (int) 3797160228248641409L ^ 0x5f1b;
                    break;
                }
                case 14: {
                    seed = (int) 3720170701789871004L ^ 0x3b9a;
                    break;
                }
                case 15: {
                    seed = 0x2506 ^ 0x259b;
                    break;
                }
                case 16: {
                    seed = 0x7a25 ^ (int) 3449954646838246138L;
                    break;
                }
                case 17: {
                    seed = 0x7cff ^ (int) 4085125278500682824L;
                    break;
                }
                case 18: {
                    seed = 0x7ad0 ^ (int) 6464142010608548422L;
                    break;
                }
                case 19: {
                    seed = 0x3ce0 ^ 0x3cc5;
                    break;
                }
                case 20: {
                    seed = (int) 5890264831457516619L ^ 0x5c92;
                    break;
                }
                case 21: {
                    seed = 0x3f05 ^ (int) 1390692393057009632L;
                    break;
                }
                case 22: {
                    seed = 0x2df2 ^ 0x2dac;
                    break;
                }
                case 23: {
                    seed = 0x6852 ^ (int) 5792303645412321401L;
                    break;
                }
                case 24: {
                    seed = 0x7e23 ^ (int) 7328462745379044911L;
                    break;
                }
                case 25: {
                    seed = 0x353a ^ 0x351a;
                    break;
                }
                case 26: {
                    seed = 0x3230 ^ (int) -5722453192118095106L;
                    break;
                }
                case 27: {
                    seed = 0x6488 ^ (int) -6184597892280326916L;
                    break;
                }
                case 28: {
                    seed = 0x3576 ^ 0x351d;
                    break;
                }
                case 29: {
                    seed = (int) 7922584308714310245L ^ 0xaf0;
                    break;
                }
                case 30: {
                    seed = (int) 8236233856101931736L ^ 0x5a36;
                    break;
                }
                case 31: {
                    seed = 0xad0 ^ 0xa33;
                    break;
                }
                case 32: {
                    seed = 0x1d81 ^ 0x1d8c;
                    break;
                }
                case 33: {
                    seed = (int) 5601353733054166010L ^ 0x7341;
                    break;
                }
                case 34: {
                    seed = (int) -4236586844927541284L ^ 0x3fab;
                    break;
                }
                case 35: {
                    seed = 0x152b ^ (int) -4013603988433605L;
                    break;
                }
                case 36: {
                    seed = (int) -4430682919614254799L ^ 0x71b7;
                    break;
                }
                case 37: {
                    seed = 0x7a3c ^ (int) 4995033105388567151L;
                    break;
                }
                case 38: {
                    seed = 0x7862 ^ 0x7804;
                    break;
                }
                case 39: {
                    seed = (int) 4154781990115106013L ^ 0x5cc2;
                    break;
                }
                case 40: {
                    seed = (int) -5862131799236264016L ^ 0x3f0e;
                    break;
                }
                case 41: {
                    seed = 0x6176 ^ (int) -2576792554385153715L;
                    break;
                }
                case 42: {
                    seed = 0x26f0 ^ (int) 5147744210945844932L;
                    break;
                }
                case 43: {
                    seed = (int) 5464799985226751673L ^ 0x1eb3;
                    break;
                }
                case 44: {
                    seed = 0xe8a ^ (int) 3622238592673255071L;
                    break;
                }
                case 45: {
                    seed = 0x1b11 ^ 0x1b3b;
                    break;
                }
                case 46: {
                    seed = 0x5792 ^ (int) -871082718396393528L;
                    break;
                }
                case 47: {
                    seed = (int) 3660784549765331450L ^ 0x395a;
                    break;
                }
                case 48: {
                    seed = (int) 5497520343167796406L ^ 0x48b;
                    break;
                }
                case 49: {
                    seed = 0x7209 ^ (int) 3469557543297118839L;
                    break;
                }
                case 50: {
                    seed = (int) -735176986644678604L ^ 0x78d8;
                    break;
                }
                case 51: {
                    seed = 0x171d ^ (int) 1047310509361076135L;
                    break;
                }
                case 52: {
                    seed = 0x1940 ^ (int) 2359058324026038577L;
                    break;
                }
                case 53: {
                    seed = 0x3e84 ^ 0x3ec8;
                    break;
                }
                case 54: {
                    seed = 0x3a17 ^ (int) -3975458322298946972L;
                    break;
                }
                case 55: {
                    seed = (int) 2068777904149385606L ^ 0x5178;
                    break;
                }
                case 56: {
                    seed = 0x3e9c ^ 0x3ee0;
                    break;
                }
                case 57: {
                    seed = 0xeaf ^ (int) -3539758079375569177L;
                    break;
                }
                case 58: {
                    seed = 0x3d5b ^ 0x3dfd;
                    break;
                }
                case 59: {
                    seed = (int) 1177429674624572854L ^ 0x5d4a;
                    break;
                }
                case 60: {
                    seed = (int) 616815517692358148L ^ 0x6e13;
                    break;
                }
                case 61: {
                    seed = (int) -195599669722598805L ^ 0x3242;
                    break;
                }
                case 62: {
                    seed = 0x1198 ^ (int) 4317161719890710837L;
                    break;
                }
                case 63: {
                    seed = (int) -2167866768217840095L ^ 0x6675;
                    break;
                }
                case 64: {
                    seed = 0x5ddd ^ (int) 834248340131568982L;
                    break;
                }
                case 65: {
                    seed = 0x1fb0 ^ (int) -3107868344322089099L;
                    break;
                }
                case 66: {
                    seed = (int) -7440894981914464348L ^ 0x6f69;
                    break;
                }
                case 67: {
                    seed = 0x79f4 ^ (int) 6411711197342628249L;
                    break;
                }
                case 68: {
                    seed = (int) 3502897828227719562L ^ 0x2106;
                    break;
                }
                case 69: {
                    seed = 0x1c3b ^ 0x1ca0;
                    break;
                }
                case 70: {
                    seed = 0x18de ^ (int) 8509185899710388263L;
                    break;
                }
                case 71: {
                    seed = (int) 6439373368004189989L ^ 0x1f9a;
                    break;
                }
                case 72: {
                    seed = (int) 6590248349272664065L ^ 0x6857;
                    break;
                }
                case 73: {
                    seed = (int) -2821250500756745982L ^ 0x510a;
                    break;
                }
                case 74: {
                    seed = 0x2487 ^ (int) -3171214666646936338L;
                    break;
                }
                case 75: {
                    seed = (int) -904480933845914577L ^ 0x2c5d;
                    break;
                }
                case 76: {
                    seed = 0x1f1f ^ 0x1fba;
                    break;
                }
                case 77: {
                    seed = 0x55d6 ^ (int) -806603830375459541L;
                    break;
                }
                case 78: {
                    seed = 0x50d5 ^ (int) 5386227604405637186L;
                    break;
                }
                case 79: {
                    seed = (int) 841656505882138391L ^ 0x5794;
                    break;
                }
                case 80: {
                    seed = (int) -6253568482869232646L ^ 0x3b73;
                    break;
                }
                case 81: {
                    seed = (int) 7478429916590002519L ^ 0x51be;
                    break;
                }
                case 82: {
                    seed = 0x660 ^ (int) -433962250047322617L;
                    break;
                }
                case 83: {
                    seed = (int) -1007512672381414718L ^ 0x52d6;
                    break;
                }
                case 84: {
                    seed = (int) -4929428592338643210L ^ 0x563d;
                    break;
                }
                case 85: {
                    seed = 0x6785 ^ (int) -1858124163600848995L;
                    break;
                }
                case 86: {
                    seed = 0x7d3e ^ (int) -7640379977837281862L;
                    break;
                }
                case 87: {
                    seed = (int) -8836246405170301136L ^ 0x778d;
                    break;
                }
                case 88: {
                    seed = 0x408c ^ 0x4061;
                    break;
                }
                case 89: {
                    seed = 0x3d27 ^ 0x3d34;
                    break;
                }
                case 90: {
                    seed = (int) 2999913211760754394L ^ 0x3e30;
                    break;
                }
                case 91: {
                    seed = (int) 2649575065888258070L ^ 0x7846;
                    break;
                }
                case 92: {
                    seed = 0x2396 ^ (int) 1944135990419399489L;
                    break;
                }
                case 93: {
                    seed = 0x79bb ^ 0x7940;
                    break;
                }
                case 94: {
                    seed = 0x3b81 ^ 0x3b3d;
                    break;
                }
                case 95: {
                    seed = (int) -1299649093655574395L ^ 0x48e0;
                    break;
                }
                case 96: {
                    seed = 0x7323 ^ 0x7355;
                    break;
                }
                case 97: {
                    seed = (int) -1274759328678535493L ^ 0x1ee4;
                    break;
                }
                case 98: {
                    seed = 0x6346 ^ (int) 3606706165569840034L;
                    break;
                }
                case 99: {
                    seed = (int) 7758493618586791866L ^ 0x2fa7;
                    break;
                }
                case 100: {
                    seed = 0x503f ^ (int) 4028217266771349606L;
                    break;
                }
                case 101: {
                    seed = (int) 7914581307173120363L ^ 0x2993;
                    break;
                }
                case 102: {
                    seed = 0x3abf ^ (int) 1135784426182032066L;
                    break;
                }
                case 103: {
                    seed = (int) 6011908656151400037L ^ 0xe21;
                    break;
                }
                case 104: {
                    seed = 0x72c ^ (int) 7103125417883600796L;
                    break;
                }
                case 105: {
                    seed = 0x6885 ^ 0x68bf;
                    break;
                }
                case 106: {
                    seed = (int) -223050210165644058L ^ 0x246b;
                    break;
                }
                case 107: {
                    seed = 0x1347 ^ (int) -5243774547198471333L;
                    break;
                }
                case 108: {
                    seed = (int) -4149079390237464718L ^ 0x67d8;
                    break;
                }
                case 109: {
                    seed = 0x3b54 ^ 0x3b9b;
                    break;
                }
                case 110: {
                    seed = 0x3356 ^ 0x3391;
                    break;
                }
                case 111: {
                    seed = 0x6afe ^ (int) -14814334341322142L;
                    break;
                }
                case 112: {
                    seed = 0xe86 ^ 0xec8;
                    break;
                }
                case 113: {
                    seed = (int) 2784025993432557708L ^ 0x685e;
                    break;
                }
                case 114: {
                    seed = (int) 265349496228049458L ^ 0x72e6;
                    break;
                }
                case 115: {
                    seed = (int) -7538235734163969782L ^ 0x29da;
                    break;
                }
                case 116: {
                    seed = 0x456 ^ 0x42c;
                    break;
                }
                case 117: {
                    seed = 0x850 ^ (int) 4354664029994616919L;
                    break;
                }
                case 118: {
                    seed = 0x2c69 ^ (int) 7681320409261681689L;
                    break;
                }
                case 119: {
                    seed = 0x6946 ^ 0x699d;
                    break;
                }
                case 120: {
                    seed = (int) -7870419147765579399L ^ 0x1a5;
                    break;
                }
                case 121: {
                    seed = 0x308e ^ (int) -7443967597223071554L;
                    break;
                }
                case 122: {
                    seed = (int) -2500488719455208056L ^ 0x3d0f;
                    break;
                }
                case 123: {
                    seed = 0x5980 ^ 0x59b9;
                    break;
                }
                case 124: {
                    seed = (int) -6962392254560330262L ^ 0x1d4d;
                    break;
                }
                case 125: {
                    seed = 0x2041 ^ (int) -9085034400130785168L;
                    break;
                }
                case 126: {
                    seed = (int) -6068228278835986139L ^ 0x4168;
                    break;
                }
                case 127: {
                    seed = 0x737 ^ (int) 5746721045830698754L;
                    break;
                }
                case 128: {
                    seed = 0x1cdc ^ 0x1cc5;
                    break;
                }
                case 129: {
                    seed = 0x7494 ^ 0x7437;
                    break;
                }
                case 130: {
                    seed = (int) 820986812561369244L ^ 0x28b3;
                    break;
                }
                case 131: {
                    seed = 0x7071 ^ (int) -2704130268762968028L;
                    break;
                }
                case 132: {
                    seed = 0x5791 ^ 0x57bc;
                    break;
                }
                case 133: {
                    seed = (int) -7605614360764852149L ^ 0x58e4;
                    break;
                }
                case 134: {
                    seed = (int) 3265184226051377491L ^ 0x49f7;
                    break;
                }
                case 135: {
                    seed = 0x386e ^ 0x3870;
                    break;
                }
                case 136: {
                    seed = 0x1935 ^ 0x19ab;
                    break;
                }
                case 137: {
                    seed = (int) 7133530599473547797L ^ 0xa7a;
                    break;
                }
                case 138: {
                    seed = 0xe24 ^ 0xe06;
                    break;
                }
                case 139: {
                    seed = 0x27a ^ (int) -7959119323463679250L;
                    break;
                }
                case 140: {
                    seed = (int) -5159248873553629045L ^ 0x70ca;
                    break;
                }
                case 141: {
                    seed = (int) 2926154832148438687L ^ 0x1e6e;
                    break;
                }
                case 142: {
                    seed = 0x1c47 ^ 0x1caf;
                    break;
                }
                case 143: {
                    seed = 0x3fff ^ 0x3f9c;
                    break;
                }
                case 144: {
                    seed = 0x29c8 ^ (int) 1966045627913611632L;
                    break;
                }
                case 145: {
                    seed = 0x3342 ^ (int) -8860237538434993230L;
                    break;
                }
                case 146: {
                    seed = 0x4511 ^ (int) 7491047091691603363L;
                    break;
                }
                case 147: {
                    seed = 0x52d3 ^ (int) 2653668058052186778L;
                    break;
                }
                case 148: {
                    seed = 0x7cd2 ^ 0x7c92;
                    break;
                }
                case 149: {
                    seed = (int) 5268219495297606679L ^ 0x6414;
                    break;
                }
                case 150: {
                    seed = 0x3798 ^ (int) -8585628105601697975L;
                    break;
                }
                case 151: {
                    seed = (int) 1824839528561510445L ^ 0x8df;
                    break;
                }
                case 152: {
                    seed = (int) -150555135053894162L ^ 0x6d77;
                    break;
                }
                case 153: {
                    seed = 0x5d23 ^ (int) 8955171438256479649L;
                    break;
                }
                case 154: {
                    seed = 0x7db2 ^ 0x7df1;
                    break;
                }
                case 155: {
                    seed = 0x4ed9 ^ 0x4ee6;
                    break;
                }
                case 156: {
                    seed = 0x5003 ^ 0x5019;
                    break;
                }
                case 157: {
                    seed = (int) 761596460058812777L ^ 0x21e8;
                    break;
                }
                case 158: {
                    seed = 0x703c ^ (int) -629296233092976624L;
                    break;
                }
                case 159: {
                    seed = 0x405e ^ (int) 3924386307836494069L;
                    break;
                }
                case 160: {
                    seed = 0x7f00 ^ 0x7fae;
                    break;
                }
                case 161: {
                    seed = 0x2462 ^ (int) -8662583031803927436L;
                    break;
                }
                case 162: {
                    seed = 0x505 ^ 0x595;
                    break;
                }
                case 163: {
                    seed = (int) 7977697853042614292L ^ 0x60f5;
                    break;
                }
                case 164: {
                    seed = 0x4ba0 ^ 0x4be6;
                    break;
                }
                case 165: {
                    seed = (int) 398039689044433748L ^ 0x1b67;
                    break;
                }
                case 166: {
                    seed = 0x4d2c ^ 0x4d4d;
                    break;
                }
                case 167: {
                    seed = 0x1b7e ^ 0x1b75;
                    break;
                }
                case 168: {
                    seed = (int) -363132153367614883L ^ 0x2abb;
                    break;
                }
                case 169: {
                    seed = 0x3a92 ^ 0x3aed;
                    break;
                }
                case 170: {
                    seed = 0x4bf8 ^ 0x4bfc;
                    break;
                }
                case 171: {
                    seed = 0x1e6d ^ 0x1e49;
                    break;
                }
                case 172: {
                    seed = 0x55e4 ^ (int) 8286947004571997517L;
                    break;
                }
                case 173: {
                    seed = (int) 7365883992270208720L ^ 0x7e8d;
                    break;
                }
                case 174: {
                    seed = 0x14e7 ^ (int) 1943974241951028457L;
                    break;
                }
                case 175: {
                    seed = 0x4402 ^ 0x4490;
                    break;
                }
                case 176: {
                    seed = (int) -5090566617004222917L ^ 0x56cf;
                    break;
                }
                case 177: {
                    seed = 0x131c ^ 0x1322;
                    break;
                }
                case 178: {
                    seed = 0x241c ^ 0x2472;
                    break;
                }
                case 179: {
                    seed = (int) 6467264314393777896L ^ 0x5636;
                    break;
                }
                case 180: {
                    seed = (int) -7667362126326902923L ^ 0x4f1f;
                    break;
                }
                case 181: {
                    seed = (int) -768068314348892815L ^ 0x4d71;
                    break;
                }
                case 182: {
                    seed = 0x4b4e ^ 0x4b19;
                    break;
                }
                case 183: {
                    seed = 0xbdb ^ (int) 5448353009262136072L;
                    break;
                }
                case 184: {
                    seed = 0x55e4 ^ (int) 6321617313346901462L;
                    break;
                }
                case 185: {
                    seed = 0x780c ^ 0x7883;
                    break;
                }
                case 186: {
                    seed = 0x4297 ^ 0x42ef;
                    break;
                }
                case 187: {
                    seed = (int) -3311998240001337453L ^ 0x571d;
                    break;
                }
                case 188: {
                    seed = (int) -2606608853009156200L ^ 0x371d;
                    break;
                }
                case 189: {
                    seed = 0x1ab4 ^ (int) 8431947458421988027L;
                    break;
                }
                case 190: {
                    seed = (int) 4609481866980905930L ^ 0x53d8;
                    break;
                }
                case 191: {
                    seed = (int) -3441519039011069767L ^ 0x6028;
                    break;
                }
                case 192: {
                    seed = (int) -5999341032087458474L ^ 0x6d92;
                    break;
                }
                case 193: {
                    seed = 0x3fc1 ^ 0x3f86;
                    break;
                }
                case 194: {
                    seed = 0x2baa ^ 0x2b50;
                    break;
                }
                case 195: {
                    seed = 0x7c2a ^ (int) 8804065950388223072L;
                    break;
                }
                case 196: {
                    seed = 0x62a ^ 0x6e2;
                    break;
                }
                case 197: {
                    seed = 0x1158 ^ (int) 90370613033570570L;
                    break;
                }
                case 198: {
                    seed = (int) 2144549588336379976L ^ 0x8c2;
                    break;
                }
                case 199: {
                    seed = 0x7427 ^ 0x743c;
                    break;
                }
                case 200: {
                    seed = 0x3dab ^ (int) 3359268439607754110L;
                    break;
                }
                case 201: {
                    seed = 0x37b1 ^ 0x3771;
                    break;
                }
                case 202: {
                    seed = 0x6b52 ^ 0x6b75;
                    break;
                }
                case 203: {
                    seed = (int) 8975319293050757721L ^ 0x225b;
                    break;
                }
                case 204: {
                    seed = 0x4368 ^ 0x439f;
                    break;
                }
                case 205: {
                    seed = (int) 3811974794518224698L ^ 0x5f78;
                    break;
                }
                case 206: {
                    seed = 0x37a8 ^ (int) -1276052895518672950L;
                    break;
                }
                case 207: {
                    seed = 0x1303 ^ 0x13db;
                    break;
                }
                case 208: {
                    seed = (int) -3153708637646485164L ^ 0x9e0;
                    break;
                }
                case 209: {
                    seed = (int) 5571723445168768093L ^ 0x46a;
                    break;
                }
                case 210: {
                    seed = (int) -1927694494833023660L ^ 0x65b6;
                    break;
                }
                case 211: {
                    seed = 0xaca ^ 0xa73;
                    break;
                }
                case 212: {
                    seed = 0x122d ^ (int) -593405540747439492L;
                    break;
                }
                case 213: {
                    seed = 0x330e ^ 0x33bb;
                    break;
                }
                case 214: {
                    seed = 0xe5c ^ (int) -3135374916908478849L;
                    break;
                }
                case 215: {
                    seed = 0x37db ^ 0x3728;
                    break;
                }
                case 216: {
                    seed = 0x7c14 ^ (int) -5026403370424828847L;
                    break;
                }
                case 217: {
                    seed = 0x6df3 ^ (int) 8191851334807350683L;
                    break;
                }
                case 218: {
                    seed = 0x18bd ^ 0x182e;
                    break;
                }
                case 219: {
                    seed = 0x40f5 ^ 0x4059;
                    break;
                }
                case 220: {
                    seed = (int) 8408075158312484083L ^ 0x7c29;
                    break;
                }
                case 221: {
                    seed = 0x73ab ^ 0x73d0;
                    break;
                }
                case 222: {
                    seed = 0x4aa1 ^ (int) -4347857670766572892L;
                    break;
                }
                case 223: {
                    seed = (int) 7996263136942387349L ^ 0x70a3;
                    break;
                }
                case 224: {
                    seed = (int) 6076077464713440324L ^ 0x2ca4;
                    break;
                }
                case 225: {
                    seed = (int) 8564879208789079723L ^ 0x76f3;
                    break;
                }
                case 226: {
                    seed = 0x873 ^ (int) -5615604387297621831L;
                    break;
                }
                case 227: {
                    seed = 0x1819 ^ 0x18df;
                    break;
                }
                case 228: {
                    seed = (int) 4273476173004026566L ^ 0x32d7;
                    break;
                }
                case 229: {
                    seed = 0x5f78 ^ (int) 2566596847485345710L;
                    break;
                }
                case 230: {
                    seed = (int) 7525323941485756140L ^ 0x3eb7;
                    break;
                }
                case 231: {
                    seed = 0x3707 ^ 0x373f;
                    break;
                }
                case 232: {
                    seed = 0x75a3 ^ (int) 2831160678230816076L;
                    break;
                }
                case 233: {
                    seed = 0x3aca ^ (int) -2681822934477030867L;
                    break;
                }
                case 234: {
                    seed = (int) -1791620937234230876L ^ 0x51d1;
                    break;
                }
                case 235: {
                    seed = 0x5bcf ^ 0x5bb6;
                    break;
                }
                case 236: {
                    seed = 0x1e52 ^ (int) 7779905340522372752L;
                    break;
                }
                case 237: {
                    seed = 0x9aa ^ 0x966;
                    break;
                }
                case 238: {
                    seed = 0x412c ^ 0x41ac;
                    break;
                }
                case 239: {
                    seed = 0x39bc ^ (int) -3055064242563565155L;
                    break;
                }
                case 240: {
                    seed = (int) -5865331098900216611L ^ 0x44e1;
                    break;
                }
                case 241: {
                    seed = 0x7d80 ^ (int) 5278271462526975369L;
                    break;
                }
                case 242: {
                    seed = 0x6b3f ^ 0x6bfc;
                    break;
                }
                case 243: {
                    seed = 0x5b9e ^ (int) 6091396827079269180L;
                    break;
                }
                case 244: {
                    seed = 0x1b87 ^ (int) -7546941482549109882L;
                    break;
                }
                case 245: {
                    seed = (int) -6257808109511622394L ^ 0x41db;
                    break;
                }
                case 246: {
                    seed = (int) -6595645864738273693L ^ 0x46d2;
                    break;
                }
                case 247: {
                    seed = 0x7101 ^ (int) 3134525561355923759L;
                    break;
                }
                case 248: {
                    seed = 0x5085 ^ 0x5044;
                    break;
                }
                case 249: {
                    seed = 0x3c33 ^ (int) -5012795780159751044L;
                    break;
                }
                case 250: {
                    seed = 0x6e16 ^ 0x6ee9;
                    break;
                }
                case 251: {
                    seed = 0x1196 ^ (int) -7883128368311299810L;
                    break;
                }
                case 252: {
                    seed = 0x70b8 ^ (int) 185671380371534067L;
                    break;
                }
                case 253: {
                    seed = 0x3250 ^ 0x3276;
                    break;
                }
                case 254: {
                    seed = (int) -9060782480746850761L ^ 0x561f;
                    break;
                }
                // Covers every masked selector value that has no case of its own, so seed is
                // always assigned before use.
                default: {
                    seed = 0x78f1 ^ (int) -4076590310900074407L;
                    break;
                }
            }
            // The same offset is subtracted from both key bytes below, so changing any case
            // changes the decoding of every string whose selector character maps to it.
            int offset = seed;
            // The (short) cast keeps only the low 16 bits of key, and the mask then takes part of
            // those bits. Subtracting the offset can go below zero, so 256 is added once to bring
            // the value back into byte range. For example, a masked value of 10 with an offset of
            // 30 gives -20, which becomes 236.
            int evenKey = ((short) key & (0x5cc8 ^ 0x5c37)) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Takes a different part of the low 16 bits of key, shifted down, for the second key
            // stream. Negative results wrap the same way. For example, a shifted value of 5 with
            // an offset of 9 gives -4, which becomes 252.
            int oddKey = (((short) key & (0xecbb ^ 0x1344)) >>> ((int) -244860706929760242L ^ 0x2806)) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each character from the start position onward is transformed exactly once, in
            // increasing order. The order matters because each key value depends on the previously
            // decoded character in its own column.
            for (int position = (int) 7074385420884134067L ^ 0x48b3; position < chars.length; position++) {
                // The column splits positions into two interleaved streams. Characters in column 0
                // use evenKey and all others use oddKey, and each key advances only on its own
                // positions.
                int column = position % (0x5e89 ^ (int) 5744410306180832907L);
                int target = position;
                char ch = chars[target];
                if (column == 0) {
                    // The character is overwritten before the key update on the next line. That
                    // update therefore reads the decoded character, not the encoded one. Swapping
                    // these two steps would change every later character in this column.
                    chars[target] = (char) (ch ^ evenKey);
                    // The key is rotated and mixed with the character just written, then masked so
                    // it stays within the same range as before. Each output character therefore
                    // depends on all earlier ones in the column.
                    evenKey = ((evenKey >>> (0x6eaf ^ 0x6eac) | evenKey << (0x40c7 ^ (int) 1201975094893625538L)) ^ chars[position])
                            & (0x7c67 ^ (int) 2168811162806811800L);
                } else {
                    // Same rule as the even column: write first, then update oddKey from the
                    // decoded character.
                    chars[target] = (char) (ch ^ oddKey);
                    // Rotation and masking mirror the even column, so the two streams stay
                    // independent but follow the same rule.
                    oddKey = ((oddKey >>> (0x43e1 ^ (int) 476159109729633250L) | oddKey << (0x2118 ^ (int) 6140979737725509917L))
                            ^ chars[position]) & (0x70bc ^ (int) -1270076190828236733L);
                }
            }
            // Stores the result so later calls for this slot skip decoding. The stored value is
            // whatever site$9 returns for the decoded text.
            O0000OOOO0O0[slot] = site$9(new String(chars));
        }
        // Always reads from the cache, so the first and later calls for a slot return the same
        // stored value.
        return O0000OOOO0O0[slot];
    }
}
