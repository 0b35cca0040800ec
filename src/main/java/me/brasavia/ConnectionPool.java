/*
 * Builds and owns a HikariCP pool from a user name, password, host, database name, port, pool size
 * and ConnectionType, then hands out connections from it and closes it. Nearly every step goes
 * through a private static wrapper: config setters, string lookups, type checks and the final
 * Connection fetch. Each wrapper links a call site once through bootstrap, stores it or its
 * LinkageError in Linkage.cells, and calls it with invokeExact. Static initialization has to
 * finish first: it fills encryptedStrings, sizes and fills connectionTypeSwitchMap from the linked
 * type list, and runs one more call site. The constructor then fills a HikariConfig in a fixed
 * order and creates the HikariDataSource just before one last call site runs.
 */
package me.brasavia;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.Connection;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Implementing AutoCloseable lets try-with-resources call close() on the pool. Each instance holds
 * only its own HikariDataSource. All linkage state, the string caches and the switch map are
 * static and shared by every instance.
 */
public class ConnectionPool implements AutoCloseable
{
    /**
     * This is a compile-time constant, so code in other classes that reads ENABLED gets true
     * inlined when that code is compiled; changing it means recompiling those readers too.
     */
    public static final boolean ENABLED = true;
    /**
     * Cache for decryptString, with one slot for each of the 15 encryptedStrings entries. A slot
     * stays null until its first decode. After that it is returned for every later call with the
     * same index, whatever nonce those calls pass.
     */
    private static final String[] decryptedStrings = new String[15];

    // Maps ConnectionType ordinals to the cases of the switch in the constructor.
    static final int[] connectionTypeSwitchMap;

    /**
     * Returns the live pool object itself rather than a wrapper, so a caller holding it can
     * reconfigure or close it without going through close().
     */
    public HikariDataSource getConnectionPool()
    {
        return connectionPool;
    }

    /**
     * Assigned once, as the last field write in the constructor. Because it is final, close() and
     * getConnection() always act on the same data source for the life of this instance.
     */
    private final HikariDataSource connectionPool;

    @Override
    public void close()
    {
        // Returns without action when no pool is held. Otherwise the shutdown is done by the call
        // site in cell 4 that closePool links and invokes.
        if (connectionPool == null)
        {
            return;
        }
        closePool(connectionPool);
    }

    /**
     * No argument is validated here: null strings and out-of-range sizes or ports are passed
     * unchanged to the linked call sites. Any failure they raise propagates out of the
     * constructor, and then no pool is created.
     */
    public ConnectionPool(int maxPoolSize, String databaseUserName, String databasePassword,
                          String databaseHost, String databaseName, int databasePort, ConnectionType type)
    {
        // The string that typeName derives from the type is handed to classForName, and the
        // returned Class is discarded. This runs first, so a type whose lookup fails aborts
        // construction before any HikariConfig exists.
        classForName(typeName(type));
        // A fresh config for each instance; every later step up to the HikariDataSource
        // constructor writes into this one object.
        HikariConfig config = new HikariConfig();
        // The requested size goes to the call site in cell 7 with no bounds check, so zero or
        // negative values are left to whatever that target does with them.
        setMaximumPoolSize(config, maxPoolSize);

        // The MYSQL branch produces one formatted string for setJdbcUrl. Every other type instead
        // gets a class name plus three separate key/value properties. Exactly one of the two
        // branches runs.
        if (isSameType(type, ConnectionType.MYSQL))
        {
            // Argument order matters: host, boxed port, then database name must line up with the
            // positional slots of the format string returned by decryptFormat. Swapping two
            // entries silently changes the resulting text.
            Object[] urlArgs = new Object[]{databaseHost, boxPort(databasePort), databaseName};
            // Each int argument is a constant XOR of an int literal with the low 32 bits of a long
            // literal, folded at compile time. The two results go to the call site in cell 12, and
            // its String becomes the format that format() fills with urlArgs.
            setJdbcUrl(config, format(decryptFormat(0x718e1b3f ^ (int) -2354847787197129565L, 0x7eea12d9 ^ (int) -4442154996305208371L), urlArgs));
        }
        else
        {
            // For types other than MYSQL, the String that typeToString derives from the type is
            // used as the value for setDataSourceClassName.
            setDataSourceClassName(config, typeToString(type));
            // The host is stored as a property whose key comes from the call site in cell 16. Java
            // evaluates arguments left to right, so the key is produced before addHostProperty
            // runs.
            addHostProperty(config, decryptHostKey(0x21577482 ^ (int) -1346928737895025889L, 0xa0bd439c ^ (int) -3676395510345756245L), databaseHost);
            // Same pattern as the host property: the key comes from cell 18 and the value is the
            // database name passed in.
            addDbProperty(config, decryptDbKey((int) -6168731681793488721L ^ 0x989c4f37, 0xb8deecda ^ 0xfb), databaseName);
            // The key here depends on the type (cell 20), and the value is the port boxed by cell
            // 21. A different type can therefore store the port under a different key.
            addTypeProperty(config, typeKey(type), boxPortValue(databasePort));
        }

        // User name and password are set after both branches, so every type gets them no matter
        // which branch ran.
        setUsername(config, databaseUserName);
        setPassword(config, databasePassword);

        // typeOrdinal gives an index into connectionTypeSwitchMap. Only the entry written in the
        // static block holds 1; every other entry is 0 and reaches default. An index at or above
        // the map's length throws ArrayIndexOutOfBoundsException.
        switch (connectionTypeSwitchMap[typeOrdinal(type)])
        {
            case 1:
            {
                // Case 1 adds eight key/value pairs, and each one uses three call sites: one for
                // the key, one for the value and one for the add. Here decryptA gives the key,
                // decryptB the value, and addPropertyA stores them; the next seven lines repeat
                // this with their own cells.
                addPropertyA(config, decryptA(0xe4e630a8 ^ (int) -6126906164983613639L, 0x97f466a5 ^ 0x1f81), decryptB(0x79e91aaf ^ (int) -1734404856090714831L, (int) -8744231399482953387L ^ 0x4e1e8ef4));
                addPropertyB(config, decryptC((int) -86184875345831838L ^ 0x548b1ffb, 0x46356d35 ^ 0x4fd6), decryptD(0x5d8b2b95 ^ 0x2c0b, 0xac6ed7ed ^ 0x284c));
                addPropertyC(config, decryptE(0xdce44f71 ^ 0x48e7, 0x4ce46b58 ^ 0x2f46), decryptF(0xf671034b ^ (int) -4035417581874576164L, 0x4e94b7db ^ 0x424d));
                addPropertyD(config, decryptG((int) -4553557574561020904L ^ 0x22af4387, 0x6d8e7fed ^ (int) 3685726601674242818L), decryptH((int) 8923173596893825134L ^ 0x6cb94ffa, 0x6484eb7a ^ 0x61cc));
                addPropertyE(config, decryptI((int) -4448605650636737279L ^ 0xa92a7294, (int) -9131156383180251167L ^ 0xdbf13c0c), decryptJ((int) 2466217380104110776L ^ 0x8e1b0526, 0x8a92ad2b ^ 0x528a));
                addPropertyF(config, decryptK(0x3c183c14 ^ (int) -2585434050059551866L, (int) 4812579312651751659L ^ 0xa6ffb3cf), decryptL(0x244305c1 ^ 0x25f, 0xa7169493 ^ (int) 1598547038994197298L));
                addPropertyG(config, decryptM(0x9aa3737 ^ 0x30a4, (int) 7530906037465922188L ^ 0x1197f05a), decryptN(0xeae62820 ^ (int) 4799944201766711230L, (int) -2275967169458060542L ^ 0x57bdbca3));
                addPropertyH(config, decryptO(0x1e142d3 ^ (int) 4606241296976201032L, (int) -2166062525471237812L ^ 0xa927bf7b), decryptP(0xd6f13622 ^ 0x31b2, 0x97854012 ^ (int) 6844964558742779057L));
                // Only the type mapped to 1 gets these eight extra properties; no other
                // ConnectionType has a case of its own here.
                break;
            }
            // Types mapped to 0 add nothing extra and go straight on to the auto-commit step.
            default:
            {
                break;
            }
        }
        // The two operands are equal, so the comparison is false and setAutoCommit always receives
        // false.
        setAutoCommit(config, 0x1f2a > 0x1f2a);
        // The HikariDataSource(HikariConfig) constructor builds the pool from the config at this
        // point. Every setting must therefore be applied before this line, because later writes to
        // config would not shape this pool.
        connectionPool = new HikariDataSource(config);
        // The last call site runs only after the pool has been stored in the final field. If it
        // throws, the constructor fails even though the pool was already created.
        finish();
    }

    // Decodes an entry of encryptedStrings once and caches the result.
    private static String decryptString(int index, int nonce)
    {
        // The caller's value is XORed with 0x795 to give the slot, so an argument of 0x795 selects
        // slot 0.
        index = index ^ 0x795;
        // Only the low 16 bits are kept. Any result of 15 or more is past the end of both 15-entry
        // arrays and throws ArrayIndexOutOfBoundsException.
        index = index & 0xffff;
        // The cache is keyed only by index, and the check-then-write has no lock. Two threads
        // decoding the same slot at once both do the work, and whichever writes last stays cached.
        if (decryptedStrings[index] == null)
        {
            // The entry is turned into a char array through the call site in cell 51, and the loop
            // below rewrites that array in place.
            char[] array = toChars(encryptedStrings[index]);
            int key;

            // The low 8 bits of the first char choose the key, so the selector runs from 0 to 255.
            // Cases 0 to 254 are listed one by one, and 255 falls to default.
            switch (array[0] & 0xff)
            {
                case 0: key = (int) 4921694176577344189L ^ 0x52fe; break;
                case 1: key = 0x2e1b ^ 0x2ee7; break;
                case 2: key = 0x740c ^ (int) -1134167491254127388L; break;
                case 3: key = 0x7ad3 ^ (int) 4133515261980473999L; break;
                case 4: key = 0x5c4e ^ (int) -289517702404350905L; break;
                case 5: key = 0xd53 ^ (int) -1641517662804636239L; break;
                case 6: key = 0x1050 ^ (int) 7284888670073524457L; break;
                case 7: key = 0x5373 ^ 0x5348; break;
                case 8: key = (int) -3379816817282237807L ^ 0x3a21; break;
                case 9: key = 0x2d6e ^ (int) 814449756372741546L; break;
                case 10: key = 0x7e98 ^ 0x7e5b; break;
                case 11: key = 0x7c13 ^ 0x7cf4; break;
                case 12: key = (int) -7081435605405525640L ^ 0x1925; break;
                case 13: key = (int) -31445388309276134L ^ 0x5ab6; break;
                case 14: key = (int) 8739366030465316580L ^ 0x36ab; break;
                case 15: key = 0x22ba ^ 0x2276; break;
                case 16: key = 0x6b2b ^ 0x6b06; break;
                case 17: key = 0x1a5f ^ 0x1a91; break;
                case 18: key = (int) -3534850671217997048L ^ 0xbfc; break;
                case 19: key = 0x5a56 ^ (int) 3482273665855281705L; break;
                case 20: key = 0x37ac ^ (int) 7114194609462327174L; break;
                case 21: key = (int) 511122394081951710L ^ 0x7f78; break;
                case 22: key = (int) 951809128395709758L ^ 0x1dbe; break;
                case 23: key = 0x639 ^ (int) -8258321683199293844L; break;
                case 24: key = 0x5722 ^ 0x5787; break;
                case 25: key = (int) 2300496814312265904L ^ 0x188f; break;
                case 26: key = 0x5cd ^ 0x51c; break;
                case 27: key = 0x32ae ^ (int) -2294401323711319299L; break;
                case 28: key = 0x4464 ^ 0x4458; break;
                case 29: key = 0x2d30 ^ (int) 7607896036371082592L; break;
                case 30: key = 0x6457 ^ 0x642f; break;
                case 31: key = 0x37c ^ 0x3fd; break;
                case 32: key = 0x104 ^ 0x118; break;
                case 33: key = 0x4aed ^ (int) 1666659744225446449L; break;
                case 34: key = 0x5ea9 ^ (int) -8108250590959608286L; break;
                case 35: key = 0x6d4a ^ 0x6dd6; break;
                case 36: key = (int) 5806076132356795925L ^ 0x2ed7; break;
                case 37: key = 0x1fb7 ^ (int) 3776955405008117569L; break;
                case 38: key = 0x29ee ^ 0x29ca; break;
                case 39: key = 0x1754 ^ (int) 6526460487129896827L; break;
                case 40: key = 0x1143 ^ (int) 3495391513884496168L; break;
                case 41: key = 0x6ba1 ^ (int) 2771650977177037654L; break;
                case 42: key = (int) 2405467120696560161L ^ 0xa68; break;
                case 43: key = 0x598a ^ (int) -7036257149361563383L; break;
                case 44: key = 0x702a ^ (int) -5364046447668858641L; break;
                case 45: key = (int) -3420983009367547026L ^ 0x23df; break;
                case 46: key = (int) -6885291514218394342L ^ 0x4d5d; break;
                case 47: key = 0x587c ^ (int) -1787169057603036952L; break;
                case 48: key = 0x6650 ^ (int) 962999317793105481L; break;
                case 49: key = 0x663a ^ (int) 2081640940358886941L; break;
                case 50: key = (int) -4580222741579272246L ^ 0x6fab; break;
                case 51: key = (int) 6650014885075764654L ^ 0x454b; break;
                case 52: key = 0x68ef ^ 0x68db; break;
                case 53: key = 0x797b ^ (int) 7946389362520914404L; break;
                case 54: key = (int) -6111901078259733470L ^ 0x6cb2; break;
                case 55: key = 0x35de ^ 0x3564; break;
                case 56: key = 0x2038 ^ (int) 4363601659369103515L; break;
                case 57: key = (int) 2950301675157477317L ^ 0x57a9; break;
                case 58: key = 0x16ca ^ (int) -4712589832595958072L; break;
                case 59: key = (int) -6537606352464763180L ^ 0x2601; break;
                case 60: key = 0x18c3 ^ 0x1833; break;
                case 61: key = (int) 3870762627533663479L ^ 0x6cc1; break;
                case 62: key = 0x3b9e ^ (int) -473946986823795961L; break;
                case 63: key = (int) -5692111631878702281L ^ 0x3b9d; break;
                case 64: key = (int) 6602059243048690180L ^ 0x62b3; break;
                case 65: key = (int) -6753784348668826271L ^ 0x6df3; break;
                case 66: key = 0x6899 ^ (int) 1211108106625378426L; break;
                case 67: key = 0x5aca ^ 0x5a8f; break;
                case 68: key = (int) -1937153490287589898L ^ 0x5f1; break;
                case 69: key = (int) -315355396728412719L ^ 0x259a; break;
                case 70: key = 0x3e53 ^ 0x3e37; break;
                case 71: key = 0x6ac6 ^ (int) -1167440048845460890L; break;
                case 72: key = 0x1b55 ^ 0x1bac; break;
                case 73: key = 0x104a ^ (int) -2412142363162963713L; break;
                case 74: key = (int) 6839260305302779507L ^ 0x7667; break;
                case 75: key = 0x52f8 ^ 0x5222; break;
                case 76: key = (int) 5100203329615580372L ^ 0x4cc6; break;
                case 77: key = 0x3255 ^ 0x3232; break;
                case 78: key = (int) 8272367299999057051L ^ 0x4483; break;
                case 79: key = 0x2882 ^ 0x285c; break;
                case 80: key = (int) -1746962962507079599L ^ 0x6039; break;
                case 81: key = (int) 9102945410187557134L ^ 0x7942; break;
                case 82: key = (int) -5565454132946379288L ^ 0x5d19; break;
                case 83: key = 0x45fe ^ (int) 2896363147982030223L; break;
                case 84: key = 0x6f8 ^ 0x6ef; break;
                case 85: key = 0x416f ^ 0x416a; break;
                case 86: key = 0x16b9 ^ 0x1688; break;
                case 87: key = 0x286b ^ 0x2878; break;
                case 88: key = 0x60f0 ^ 0x60ea; break;
                case 89: key = 0x7c30 ^ 0x7cd9; break;
                case 90: key = 0x7822 ^ (int) 1153890552308070634L; break;
                case 91: key = (int) 7149977502423719850L ^ 0x1f78; break;
                case 92: key = (int) 5640560814462091796L ^ 0x420a; break;
                case 93: key = 0x3df1 ^ 0x3d0b; break;
                case 94: key = 0x96b ^ (int) -6936288207839426281L; break;
                case 95: key = 0x151 ^ (int) 8014729593644646878L; break;
                case 96: key = 0x4a4 ^ 0x412; break;
                case 97: key = 0x3a8a ^ (int) -8979606808578475491L; break;
                case 98: key = 0x490d ^ (int) -6863273394440222270L; break;
                case 99: key = (int) -1183682657381229709L ^ 0x5ba5; break;
                case 100: key = 0x7a19 ^ 0x7a6f; break;
                case 101: key = 0x681e ^ 0x680b; break;
                case 102: key = 0x523f ^ 0x5281; break;
                case 103: key = (int) 7567810939093789075L ^ 0x2911; break;
                case 104: key = 0x4934 ^ (int) -155406811715843723L; break;
                case 105: key = 0x7be9 ^ 0x7bb8; break;
                case 106: key = (int) -1573996696692577966L ^ 0x29f9; break;
                case 107: key = (int) 5872352021809475429L ^ 0x2f7a; break;
                case 108: key = (int) -4863684840743994135L ^ 0x7c03; break;
                case 109: key = 0x35c0 ^ (int) 2642067574723982720L; break;
                case 110: key = 0x76b4 ^ (int) -3973099994411403570L; break;
                case 111: key = (int) -5063417321272364824L ^ 0x30a0; break;
                case 112: key = (int) -1797388197844475039L ^ 0x2311; break;
                case 113: key = 0x73b4 ^ (int) 968728950194860839L; break;
                case 114: key = 0x7b88 ^ (int) -1742154600590312637L; break;
                case 115: key = (int) 4681780528943228983L ^ 0x681f; break;
                case 116: key = 0x6cf3 ^ 0x6c51; break;
                case 117: key = 0x6c94 ^ 0x6cf1; break;
                case 118: key = (int) -7521513240342265979L ^ 0x7f10; break;
                case 119: key = 0x7d14 ^ 0x7d4b; break;
                case 120: key = 0x73f3 ^ 0x7376; break;
                case 121: key = 0x7041 ^ (int) -3689097785929338744L; break;
                case 122: key = 0x4626 ^ (int) -6099133476223564184L; break;
                case 123: key = 0x63c2 ^ 0x6337; break;
                case 124: key = 0x1595 ^ (int) 7388286833743893942L; break;
                case 125: key = 0x1e9c ^ (int) 6865868722918137500L; break;
                case 126: key = 0x63de ^ 0x6303; break;
                case 127: key = 0x3b2 ^ (int) 4381185191054410616L; break;
                case 128: key = 0x7629 ^ (int) 2119036941432288862L; break;
                case 129: key = 0x73fa ^ 0x731e; break;
                case 130: key = 0x7a5 ^ 0x7f2; break;
                case 131: key = 0x28e2 ^ (int) -1999217081964326L; break;
                case 132: key = (int) -2242451293379489605L ^ 0x105b; break;
                case 133: key = 0x7af ^ (int) 8400298003331549010L; break;
                case 134: key = (int) 3340731674290844516L ^ 0x73d7; break;
                case 135: key = (int) -8332886610425136167L ^ 0x3b78; break;
                case 136: key = 0xa21 ^ 0xa6b; break;
                case 137: key = 0x484c ^ 0x4847; break;
                case 138: key = 0x3f94 ^ 0x3f78; break;
                case 139: key = 0x1d39 ^ 0x1daf; break;
                case 140: key = 0x2018 ^ (int) 8282272418001592512L; break;
                case 141: key = 0xa5c ^ (int) 1860844394022701812L; break;
                case 142: key = 0x319 ^ (int) -1078291109194497150L; break;
                case 143: key = 0x6d68 ^ 0x6da5; break;
                case 144: key = (int) -4203636311099151577L ^ 0x6b24; break;
                case 145: key = 0x2916 ^ (int) -6925126524139984426L; break;
                case 146: key = (int) 6370613918007563528L ^ 0x1584; break;
                case 147: key = 0x2c3b ^ 0x2c83; break;
                case 148: key = 0x6f0e ^ (int) 4437936221729091376L; break;
                case 149: key = 0x33b ^ (int) -6468266003846397105L; break;
                case 150: key = 0x2a2d ^ 0x2a17; break;
                case 151: key = (int) 8134009494108645974L ^ 0x2a47; break;
                case 152: key = (int) -2795102409146213525L ^ 0x5b49; break;
                case 153: key = (int) 4173836487969766480L ^ 0x7c0b; break;
                case 154: key = 0x3c26 ^ 0x3c16; break;
                case 155: key = 0xb3b ^ 0xb08; break;
                case 156: key = 0x6592 ^ (int) 8062907487344420296L; break;
                case 157: key = 0x3e83 ^ 0x3e6e; break;
                case 158: key = 0x5bb7 ^ (int) 2954856277521488752L; break;
                case 159: key = 0x5ab0 ^ 0x5abd; break;
                case 160: key = 0x77b9 ^ 0x776e; break;
                case 161: key = 0x6682 ^ (int) -8238348517609806084L; break;
                case 162: key = 0x3639 ^ 0x36bd; break;
                case 163: key = (int) -956000909102404960L ^ 0x2a1f; break;
                case 164: key = 0x348d ^ (int) -1406993164039867303L; break;
                case 165: key = 0x3a7c ^ (int) 6845118421651176051L; break;
                case 166: key = (int) -6277638420193845429L ^ 0x5fe5; break;
                case 167: key = 0x4caa ^ 0x4c55; break;
                case 168: key = 0x12c5 ^ 0x12a6; break;
                case 169: key = 0x3ced ^ (int) 8524902825723968712L; break;
                case 170: key = 0x37a ^ 0x3a3; break;
                case 171: key = 0x7f3f ^ 0x7f90; break;
                case 172: key = 0x60ea ^ (int) -1458027846646603581L; break;
                case 173: key = 0x6741 ^ 0x67ec; break;
                case 174: key = (int) -5098154398287128550L ^ 0x1877; break;
                case 175: key = 0x6f9e ^ 0x6f25; break;
                case 176: key = 0x3653 ^ (int) -4309828033168001319L; break;
                case 177: key = (int) -2021514344562416861L ^ 0x235a; break;
                case 178: key = (int) -6304876239496656892L ^ 0x485c; break;
                case 179: key = 0x2e7a ^ 0x2e1a; break;
                case 180: key = 0x6d79 ^ 0x6d6f; break;
                case 181: key = 0x2337 ^ 0x23dc; break;
                case 182: key = 0x5310 ^ (int) -3039175367534291978L; break;
                case 183: key = 0x77e3 ^ 0x7718; break;
                case 184: key = (int) -244005961193213797L ^ 0x308b; break;
                case 185: key = 0x7ac0 ^ (int) -4075788917247280590L; break;
                case 186: key = (int) 249999545105122887L ^ 0x625; break;
                case 187: key = (int) 6048500420303654918L ^ 0x1044; break;
                case 188: key = (int) -2829141854623077924L ^ 0x69d8; break;
                case 189: key = 0x5e93 ^ 0x5ea4; break;
                case 190: key = (int) 4171235503019934692L ^ 0x43e2; break;
                case 191: key = (int) 5032999980630045200L ^ 0x725d; break;
                case 192: key = 0x10a5 ^ (int) -5155407158451367752L; break;
                case 193: key = 0x217 ^ 0x2c4; break;
                case 194: key = (int) 6652284109571762213L ^ 0x284c; break;
                case 195: key = 0x1409 ^ 0x1427; break;
                case 196: key = (int) 627939856651148057L ^ 0x5b91; break;
                case 197: key = (int) -5487771849737629013L ^ 0x1233; break;
                case 198: key = 0x240a ^ (int) -7903653282579471259L; break;
                case 199: key = (int) -7884012362775115912L ^ 0x47d1; break;
                case 200: key = (int) -5554784145692922191L ^ 0x6e84; break;
                case 201: key = 0x7d88 ^ (int) -5498596189525738219L; break;
                case 202: key = 0x7d17 ^ 0x7da3; break;
                case 203: key = 0x258a ^ (int) 4082888472417805653L; break;
                case 204: key = 0x59c0 ^ (int) -1395321727851931168L; break;
                case 205: key = 0x14b4 ^ 0x1495; break;
                case 206: key = (int) -1618621355358420844L ^ 0xbf; break;
                case 207: key = (int) -559197625178389764L ^ 0x2fd; break;
                case 208: key = 0x4cef ^ (int) 4521003096846912697L; break;
                case 209: key = 0x6ccc ^ (int) 7509603497893981438L; break;
                case 210: key = 0x578f ^ 0x577c; break;
                case 211: key = 0x3eee ^ (int) 475671416193171120L; break;
                case 212: key = (int) 5561654349609830892L ^ 0x9b5; break;
                case 213: key = 0x405a ^ (int) 315299798376792103L; break;
                case 214: key = 0x3a1c ^ 0x3aae; break;
                case 215: key = 0x34e ^ (int) -4328985867935808715L; break;
                case 216: key = 0x4c2f ^ (int) -3068692521686119391L; break;
                case 217: key = (int) 1856045639947806615L ^ 0x67d3; break;
                case 218: key = (int) 6789364347375191003L ^ 0x356; break;
                case 219: key = 0x517a ^ (int) -6006145681918504696L; break;
                case 220: key = 0x72d1 ^ (int) -7033560425295744496L; break;
                case 221: key = 0x964 ^ 0x9fe; break;
                case 222: key = 0x465b ^ 0x46d2; break;
                case 223: key = 0x3a80 ^ (int) -4203267351933601200L; break;
                case 224: key = (int) 6796994240812428066L ^ 0x2b1b; break;
                case 225: key = 0x3474 ^ 0x3458; break;
                case 226: key = 0x2784 ^ 0x27f1; break;
                case 227: key = 0x4d1f ^ (int) 699160687980596622L; break;
                case 228: key = (int) -7192574549978765167L ^ 0x28ac; break;
                case 229: key = 0x6127 ^ 0x6180; break;
                case 230: key = (int) 8577119062423796829L ^ 0x7c86; break;
                case 231: key = 0x1ad6 ^ 0x1a37; break;
                case 232: key = 0x4623 ^ 0x4687; break;
                case 233: key = (int) -3900139503758575057L ^ 0x7a69; break;
                case 234: key = 0x3a89 ^ (int) 7888348484447779431L; break;
                case 235: key = 0x652a ^ (int) 2322087498945160599L; break;
                case 236: key = 0x52f0 ^ 0x5236; break;
                case 237: key = 0x3c43 ^ (int) -5133704302157611984L; break;
                case 238: key = 0x2aab ^ 0x2a17; break;
                case 239: key = 0xce6 ^ (int) -4378149924781421432L; break;
                case 240: key = 0x2aaa ^ (int) 7850475024744983092L; break;
                case 241: key = 0x1fd4 ^ 0x1fbe; break;
                case 242: key = (int) -26125345463728868L ^ 0x507; break;
                case 243: key = (int) 8325671593648849287L ^ 0x18f; break;
                case 244: key = 0x4723 ^ 0x4745; break;
                case 245: key = 0x68e1 ^ (int) -4124851015864260371L; break;
                case 246: key = (int) -2071085336674434039L ^ 0x45b; break;
                case 247: key = (int) 8293804568400107872L ^ 0x1946; break;
                case 248: key = 0x6056 ^ (int) 4472094642095022296L; break;
                case 249: key = (int) -8284732150066958203L ^ 0x307d; break;
                case 250: key = (int) 123771959514244991L ^ 0x272b; break;
                case 251: key = 0x2c21 ^ 0x2ca7; break;
                case 252: key = 0x5a4e ^ (int) -5530667968750396860L; break;
                case 253: key = 0x50ac ^ (int) 7824808424738148434L; break;
                case 254: key = 0x539e ^ (int) 7613308592812217113L; break;
                default: key = 0x3329 ^ 0x33c6; break;
            }

            // The low byte of the nonce minus the key is the first running key, lifted by 256 once
            // if negative. For example, a low byte of 16 with a key of 32 gives -16, which becomes
            // 240.
            int key1 = ((short) nonce & 0xff) - key;
            if (key1 < 0) key1 += 256;
            // The second running key starts from bits 8 to 15 of the nonce. For a nonce of 0x1234
            // that is 0x12, before the key is subtracted and the same single +256 correction is
            // applied.
            int key2 = (((short) nonce & 0xffff) >>> 8) - key;
            if (key2 < 0) key2 += 256;

            // Characters at even positions use key1 and those at odd positions use key2, so the
            // two chains evolve independently. Every character changes only the chain of its own
            // parity.
            for (int n = 0; n < array.length; ++n)
            {
                if (n % 2 == 0)
                {
                    array[n] = (char)(array[n] ^ key1);
                    // After each char is XORed, its chain is rotated right by 3 within 8 bits and
                    // XORed with the decoded char. For example, key1 of 0x01 rotates to 0x20, and
                    // with a decoded 0x41 it becomes 0x61.
                    key1 = (((key1 >>> 3 | key1 << 5) ^ array[n])) & 0xff;
                }
                else
                {
                    // This is the odd-position counterpart of the step above. It uses key2 and
                    // updates it from each decoded char in the same way, so every odd char depends
                    // on all earlier odd chars.
                    array[n] = (char)(array[n] ^ key2);
                    key2 = (((key2 >>> 3 | key2 << 5) ^ array[n])) & 0xff;
                }
            }

            // The decoded chars are wrapped in a new String and passed through the call site in
            // cell 52 before being cached. The cached value is that call site's result, not the
            // raw String.
            decryptedStrings[index] = asString(new String(array));
        }
        // The slot is returned whether it was just filled or came from an earlier call, so repeat
        // calls for an index skip the decode entirely.
        return decryptedStrings[index];
    }

    /**
     * Holds the same 15 slots as decryptedStrings; slot n of this array is the source for slot n
     * of the cache.
     */
    private static final String[] encryptedStrings = new String[15];

    /**
     * Runs once, when the class is initialized. A Throwable from any of its call sites aborts
     * initialization, and then neither the constructor nor any static method of the class can be
     * used.
     */
    static
    {
        // The 15 assignments are in a scattered order, but together they cover each index from 0
        // to 14 exactly once, so no slot is left null.
        encryptedStrings[0] = "";
        encryptedStrings[13] = "";
        encryptedStrings[2] = "";
        encryptedStrings[3] = "";
        encryptedStrings[12] = "";
        encryptedStrings[8] = "";
        encryptedStrings[14] = "";
        encryptedStrings[5] = "";
        encryptedStrings[6] = "";
        encryptedStrings[1] = "";
        encryptedStrings[4] = "";
        encryptedStrings[7] = "";
        encryptedStrings[11] = "";
        encryptedStrings[9] = "";
        encryptedStrings[10] = "";
        // The map gets one entry for each element of the array returned by the call site in cell
        // 0. Entries default to 0, which makes the constructor's switch take default.
        connectionTypeSwitchMap = new int[connectionTypes().length];
        try
        {
            // Only this entry is set to 1. If looking up the MYSQL constant fails with
            // NoSuchFieldError, the catch below leaves the map all zeros, so every type takes the
            // default branch.
            connectionTypeSwitchMap[ordinalOf(ConnectionType.MYSQL)] = 1;
        }
        catch (NoSuchFieldError e)
        {
            // MYSQL is missing from the enum at runtime
        }
        // This runs last in static initialization, after the string table and the switch map are
        // ready, through the void call site in cell 3.
        initialize();
    }

    /**
     * Unboxes mode and uses it to choose the lookup: 0x2e8 gives findStatic, 0x4ce8 gives
     * findVirtual, and any other value gives findSpecial with caller as the special caller. A mode
     * that is not an Integer throws ClassCastException.
     */
    public static Object lookupHandle(Object mode, Object lookup, Object owner, Object name, Object desc, Object caller) throws IllegalAccessException, NoSuchMethodException
    {
        // The same unboxing is repeated for each comparison, so mode must stay an Integer;
        // resolveHandle meets this by autoboxing the parsed int.
        if ((int)mode == 0x2e8)
        {
            return ((MethodHandles.Lookup) lookup).findStatic((Class)owner, (String)name, (MethodType)desc);
        }
        else if ((int)mode == 0x4ce8)
        {
            return ((MethodHandles.Lookup) lookup).findVirtual((Class)owner, (String)name, (MethodType)desc);
        }
        else
        {
            // findSpecial needs the caller class, so this is the only branch that reads the sixth
            // argument.
            return ((MethodHandles.Lookup) lookup).findSpecial((Class)owner, (String)name, (MethodType)desc, (Class)caller);
        }
    }

    // Call-site bootstrap: the name is hex-encoded Base64 of an XOR-masked descriptor
    // (owner, name, descriptor, mode) that is resolved to a constant call site.
    public static Object bootstrap(Object lookup, Object invokedName, Object invokedType) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        // Every two characters of the invoked name are read as one hexadecimal byte and turned
        // into a char. For example, "4142" becomes "AB", which is then Base64-decoded.
        StringBuilder hexBuilder = new StringBuilder();
        for (int i = 0; i < ((String)invokedName).length(); i += 2)
        {
            // Math.min keeps an odd-length name from reading past its end: the last single digit
            // is parsed on its own. A non-hex pair throws NumberFormatException.
            hexBuilder.append((char) Integer.parseInt(((String)invokedName).substring(i, Math.min(i + 2, ((String)invokedName).length())), 16));
        }
        // Base64.getDecoder() rejects text outside the standard alphabet with
        // IllegalArgumentException, which fails the bootstrap.
        byte[] data = Base64.getDecoder().decode(hexBuilder.toString());
        byte[] result = new byte[data.length];
        // A 16-byte key that repeats, so byte i of the data is XORed with key byte i % 16.
        byte[] key = new byte[16];

        for (int i = 0; i < data.length; i++)
        {
            byte key1 = key[i % key.length];
            result[i] = (byte) (data[i] ^ key1);
        }

        // The String(byte[]) constructor decodes with the platform default charset, so non-ASCII
        // bytes could decode differently from one runtime to another.
        String decoded = new String(result);
        // The decoded text is split into at most four parts, which fill args[0] to args[3] as
        // owner, name, descriptor and mode. Fewer than four parts makes the arraycopy below throw.
        String[] parts = decoded.split("", 4);
        Object[] args = new Object[6];
        // args[4] is the caller's lookup and args[5] the type the call site must present;
        // resolveHandle reads all six slots by position.
        System.arraycopy(parts, 0, args, 0, 4);
        args[4] = lookup;
        args[5] = invokedType;

        // The resolved handle is wrapped as a ConstantCallSite, whose target can never be changed
        // later.
        return toCallSite(resolveHandle(args));
    }

    /**
     * Linkage.site later compares this call site's target type with the requested type, so the
     * handle passed in must already have been adapted with asType.
     */
    public static Object toCallSite(Object handle)
    {
        return new ConstantCallSite(
                (MethodHandle) handle);
    }

    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
    {
        try
        {
            // Loads the owner class, parses the descriptor with the class loader of the class
            // named by args[4]'s string form, and looks up the handle in the chosen mode. asType
            // then adapts the handle to args[5], which throws if the types cannot be converted.
            return ((MethodHandle) lookupHandle(
                    Integer.parseInt((String) args[3]),
                    args[4],
                    Class.forName((String) args[0]),
                    args[1],
                    MethodType.fromMethodDescriptorString((String) args[2],
                            Class.forName(args[4].toString()).getClassLoader()),
                    Class.forName(args[4].toString())
            )).asType((MethodType) args[5]);
        }
        catch (Throwable e)
        {
            // The throwable is rethrown unchanged, so callers see the original exception and not a
            // wrapper.
            throw e;
        }
    }

    /**
     * Each call runs the call site in cell 53 with the pool again and returns whatever Connection
     * it yields.
     */
    public Connection getConnection()
    {
        return connectionOf(connectionPool);
    }

    /**
     * Reads the list of types through cell 0. On first use the call site is linked and cached, or
     * the LinkageError is cached instead. If two threads race, keep stores only the first result,
     * but both bootstraps run.
     */
    private static ConnectionType[] connectionTypes()
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
        {
            try
            {
                // The call site must present the type ()ConnectionType[]; Linkage.site rejects any
                // target of another type with WrongMethodTypeException.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", connectionTypesType()), null);
            }
            catch (LinkageError error)
            {
                // The error is stored rather than thrown here, so this call and every later one
                // rethrow it from get() without trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try
        {
            // With invokeExact, the cast to ConnectionType[] and the empty argument list form the
            // exact call type. Changing either one makes the call fail with
            // WrongMethodTypeException, because it no longer matches the checked target.
            return (ConnectionType[]) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown)
        {
            // rethrow passes checked exceptions through unwrapped. Its return type exists only so
            // this line can be written as a throw statement.
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Finds the static bootstrap handle used by every other cell and caches it in cell 1. If
     * linking this cell fails, every wrapper fails on its first use.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
        {
            try
            {
                // The handle is looked up with the (Object, Object, Object)Object shape from
                // bootstrapType. Linkage.site later calls it with a lookup, a name and a
                // MethodType.
                linked = Linkage.keep(1, MethodHandles.lookup()
                        .findStatic(ConnectionPool.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error)
            {
                // Reflective failures are turned into the matching LinkageError first, because
                // only LinkageError can be stored in a Linkage.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        }
        // This is either the cached handle or the cached error rethrown as an Error; get() never
        // returns null for a failed link.
        return (MethodHandle) linked.get();
    }

    /**
     * The shape of the bootstrap handle: three Object parameters and an Object result, matching
     * bootstrap and the arguments Linkage.site passes.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Used only by cell 0, so that call site's target must take no arguments and return
     * ConnectionType[].
     */
    private static MethodType connectionTypesType()
    {
        Class<?>[] parameters = {};
        return MethodType.methodType(ConnectionType[].class, parameters);
    }

    /**
     * Gives an int for one enum constant through cell 2. The static block uses it to choose which
     * map entry is set to 1.
     */
    private static int ordinalOf(Object object)
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ordinalType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        }
        try
        {
            // The (int) cast and the single Object argument must match ordinalType exactly for
            // invokeExact to accept the call.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object)int shape shared by cells 2 and 24, so ordinalOf and typeOrdinal are linked
     * against the same type.
     */
    private static MethodType ordinalType()
    {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * A no-argument, no-result call site in cell 3, run once at the end of the static block.
     */
    private static void initialize()
    {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The ()void shape shared by cells 3 and 50, used by initialize and finish.
     */
    private static MethodType voidType()
    {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Runs the void call site in cell 4 with the data source as an Object argument; close() is its
     * only caller here.
     */
    private static void closePool(Object hikariDataSource)
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closePoolType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(hikariDataSource);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Describes one Object argument and no result, matching the single invokeExact in closePool.
     */
    private static MethodType closePoolType()
    {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Passes a String to the call site in cell 5 and returns the Class it yields. The constructor
     * calls it for its effect and ignores the result.
     */
    private static Class classForName(String s)
    {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classForNameType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(5, null, error);
            }
        }
        try
        {
            return (Class) ((CallSite) linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (String)Class shape; the parameter is String, not Object, so the argument's static type
     * must stay String.
     */
    private static MethodType classForNameType()
    {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Class.class, parameters);
    }

    /**
     * Turns a type into a String through cell 6; the constructor passes the result straight to
     * classForName.
     */
    private static String typeName(Object type)
    {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(6, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object)String shape shared by cells 6, 14, 20 and 52, used by typeName, typeToString,
     * typeKey and asString.
     */
    private static MethodType stringType()
    {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Passes the config and an int to the call site in cell 7. The constructor uses it for
     * maxPoolSize before any other setting.
     */
    private static void setMaximumPoolSize(Object config, int size)
    {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setIntType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(7, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, size);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object, int)void shape; the int parameter must stay primitive, because invokeExact does
     * not box.
     */
    private static MethodType setIntType()
    {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Compares two objects through cell 8 and returns the boolean that picks the MYSQL branch in
     * the constructor.
     */
    private static boolean isSameType(Object a1, Object b2)
    {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(8, null, error);
            }
        }
        try
        {
            // The boolean cast is part of the exact call type, so the target must return a
            // primitive boolean, not Boolean.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(a1, b2);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object, Object)boolean shape used only by cell 8.
     */
    private static MethodType equalsType()
    {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Turns an int into an Integer through cell 9, so the port can sit in the Object[] given to
     * format.
     */
    private static Integer boxPort(int port)
    {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(9, null, error);
            }
        }
        try
        {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(port);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (int)Integer shape shared by cells 9 and 21, used by boxPort and boxPortValue.
     */
    private static MethodType boxType()
    {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Gives the config the formatted string through cell 10; only the MYSQL branch calls it.
     */
    private static void setJdbcUrl(Object config, String s)
    {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setStringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(10, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, s);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object, String)void shape shared by cells 10, 13, 22 and 23, used by setJdbcUrl,
     * setDataSourceClassName, setUsername and setPassword.
     */
    private static MethodType setStringType()
    {
        Class<?>[] parameters = {Object.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Fills the format with the arguments through cell 11. The array is passed as one Object[]
     * argument, not spread out as varargs.
     */
    private static String format(String format, Object[] args)
    {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(11, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(format, args);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (String, Object[])String shape; the second parameter is exactly Object[], so callers
     * must pass an Object[] and not a subtype array.
     */
    private static MethodType formatType()
    {
        Class<?>[] parameters = {String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Passes both ints unchanged to the call site in cell 12 and returns its String, which the
     * constructor uses as the format for format().
     */
    private static String decryptFormat(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(12, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (int, int)String shape shared by 19 cells: 12, 16, 18, 26, 27, 29, 30, 32, 33, 35, 36,
     * 38, 39, 41, 42, 44, 45, 47 and 48.
     */
    private static MethodType decryptType()
    {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Passes the config and the String from typeToString to the call site in cell 13; it is
     * reached only by types other than MYSQL.
     */
    private static void setDataSourceClassName(Object config, String s)
    {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(13,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setStringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(13, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, s);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Turns the type into a String through cell 14; the constructor uses it only for
     * setDataSourceClassName.
     */
    private static String typeToString(Object type)
    {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(14, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Stores one key/value pair through cell 15. The value is typed Object, so the host string is
     * passed without conversion.
     */
    private static void addHostProperty(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(15,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(15, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object, String, Object)void shape shared by 11 cells: 15, 17, 19, 25, 28, 31, 34, 37,
     * 40, 43 and 46.
     */
    private static MethodType addPropertyType()
    {
        Class<?>[] parameters = {Object.class, String.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Produces the host property key through cell 16 from two constant ints.
     */
    private static String decryptHostKey(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(16, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Stores the database name under the key from decryptDbKey, through cell 17.
     */
    private static void addDbProperty(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(17,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(17, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Produces the database-name key through cell 18. In the constructor its second argument is
     * the XOR of two small literals, not a truncated long.
     */
    private static String decryptDbKey(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(18, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Stores the boxed port under a key that depends on the type, through cell 19.
     */
    private static void addTypeProperty(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(19,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(19, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Derives that port key from the type through cell 20. A type for which the target yields null
     * would pass a null key on to addTypeProperty.
     */
    private static String typeKey(Object type)
    {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(20, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * A separate cell (21) with the same shape as boxPort, so the two box operations are linked
     * and cached independently.
     */
    private static Integer boxPortValue(int port)
    {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(21,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(21, null, error);
            }
        }
        try
        {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(port);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Passes the user name unchanged through cell 22; this runs for every type after the branch.
     */
    private static void setUsername(Object config, String u)
    {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setStringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(22, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, u);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Passes the password unchanged through cell 23, right after the user name.
     */
    private static void setPassword(Object config, String p)
    {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setStringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(23, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, p);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Gives the index into connectionTypeSwitchMap through cell 24. This cell is separate from
     * ordinalOf's cell 2 even though the shape is the same.
     */
    private static int typeOrdinal(Object o)
    {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ordinalType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(24, null, error);
            }
        }
        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(o);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The first of eight add wrappers used only in case 1. Each one stores a key/value pair
     * through its own cell, here cell 25.
     */
    private static void addPropertyA(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(25, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Gives the key for addPropertyA through cell 26.
     */
    private static String decryptA(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(26, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Gives the value for addPropertyA through cell 27; it runs after decryptA because Java
     * evaluates arguments left to right.
     */
    private static String decryptB(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(27, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Second case-1 pair, stored through cell 28 with the key from cell 29 and the value from cell
     * 30.
     */
    private static void addPropertyB(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(28, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Key for addPropertyB, from cell 29.
     */
    private static String decryptC(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(29, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Value for addPropertyB, from cell 30.
     */
    private static String decryptD(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(30, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Third case-1 pair, stored through cell 31 with the key from cell 32 and the value from cell
     * 33.
     */
    private static void addPropertyC(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(31, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Key for addPropertyC, from cell 32.
     */
    private static String decryptE(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(32, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Value for addPropertyC, from cell 33.
     */
    private static String decryptF(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(33, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Fourth case-1 pair, stored through cell 34 with the key from cell 35 and the value from cell
     * 36.
     */
    private static void addPropertyD(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(34, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Key for addPropertyD, from cell 35.
     */
    private static String decryptG(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(35, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Value for addPropertyD, from cell 36.
     */
    private static String decryptH(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(36, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Fifth case-1 pair, stored through cell 37 with the key from cell 38 and the value from cell
     * 39.
     */
    private static void addPropertyE(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(37, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Key for addPropertyE, from cell 38.
     */
    private static String decryptI(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(38, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Value for addPropertyE, from cell 39.
     */
    private static String decryptJ(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(39,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(39, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Sixth case-1 pair, stored through cell 40 with the key from cell 41 and the value from cell
     * 42.
     */
    private static void addPropertyF(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(40, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Key for addPropertyF, from cell 41.
     */
    private static String decryptK(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(41,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(41, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Value for addPropertyF, from cell 42.
     */
    private static String decryptL(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(42, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Seventh case-1 pair, stored through cell 43 with the key from cell 44 and the value from
     * cell 45.
     */
    private static void addPropertyG(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(43,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(43, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Key for addPropertyG, from cell 44.
     */
    private static String decryptM(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(44, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Value for addPropertyG, from cell 45.
     */
    private static String decryptN(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(45,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(45, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Eighth and last case-1 pair, stored through cell 46 with the key from cell 47 and the value
     * from cell 48.
     */
    private static void addPropertyH(Object config, String key, Object value)
    {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(46,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addPropertyType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(46, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, key, value);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Key for addPropertyH, from cell 47.
     */
    private static String decryptO(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(47,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(47, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Value for addPropertyH, from cell 48.
     */
    private static String decryptP(int decryptId, int xorKey)
    {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(48,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decryptType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(48, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(decryptId, xorKey);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Passes the config and a primitive boolean to the call site in cell 49; the constructor
     * always passes false.
     */
    private static void setAutoCommit(Object config, boolean autoCommit)
    {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(49,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(49, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(config, autoCommit);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object, boolean)void shape used only by cell 49.
     */
    private static MethodType setBooleanType()
    {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The no-argument call site in cell 50, run by the constructor after the pool field is
     * assigned.
     */
    private static void finish()
    {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(50,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(50, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Turns an encryptedStrings entry into a char array through cell 51. decryptString then
     * changes that array in place.
     */
    private static char[] toChars(Object string)
    {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(51,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toCharsType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(51, null, error);
            }
        }
        try
        {
            return (char[]) ((CallSite) linked.get()).getTarget().invokeExact(string);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object)char[] shape used only by cell 51.
     */
    private static MethodType toCharsType()
    {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(char[].class, parameters);
    }

    /**
     * Passes the newly built String through cell 52; decryptString caches whatever this returns.
     */
    private static String asString(Object characters)
    {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(52,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(52, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(characters);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Gets a Connection from the data source through cell 53; getConnection is its only caller
     * here.
     */
    private static Connection connectionOf(Object source)
    {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(53,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", connectionType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(53, null, error);
            }
        }
        try
        {
            return (Connection) ((CallSite) linked.get()).getTarget().invokeExact(source);
        }
        catch (Throwable thrown)
        {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * The (Object)Connection shape used only by cell 53.
     */
    private static MethodType connectionType()
    {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Connection.class, parameters);
    }

    // Links every call site once and caches either the result or the linkage error.
    private static final class Linkage
    {
        /**
         * The linked result, either a CallSite or, for cell 1, the bootstrap MethodHandle; it is
         * null when error is set.
         */
        final Object value;
        /**
         * The failure cached for this cell; when it is non-null, every get() rethrows the same
         * error instance.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first Linkage stored at an index is kept. A later call, even one carrying a
         * different error or value, gets back the stored entry, so all threads agree on one result
         * per cell.
         */
        static Linkage keep(int index, Object value, LinkageError error)
        {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * There are 54 slots, and each index from 0 to 53 is owned by exactly one wrapper in the
         * outer class. Adding a wrapper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(54);

        /**
         * Returns the value, or throws the cached error again. A failed link therefore fails the
         * same way on every later call, with no retry.
         */
        Object get()
        {
            if (error != null)
            {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args)
        {
            try
            {
                // The bootstrap handle is called with the given arguments: the lookup, a name and
                // the required MethodType, in that order.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType the wrapper will use with invokeExact. Checking it
                // here turns a mismatch into an error cached at link time instead of a failure on
                // each call.
                if (!((CallSite) result).getTarget().type().equals(args[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error error)
            {
                // Errors pass through unwrapped, so a LinkageError thrown by the bootstrap reaches
                // the wrapper's catch and is cached as is.
                throw error;
            }
            catch (Throwable thrown)
            {
                // Any other throwable is wrapped in BootstrapMethodError, which is a LinkageError,
                // so the wrappers can cache it too.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Runs a bootstrap that needs at least two parameters with a Lookup first, then passes its
         * result through an identity handle for the class in args[2]. That identity call casts the
         * result to that class or throws.
         */
        static Object constant(MethodHandle bootstrap, Object... args)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error error)
            {
                throw error;
            }
            catch (Throwable thrown)
            {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown)
        {
            // If the reflective exception already wraps a LinkageError, that error is returned as
            // is, not wrapped again.
            if (thrown.getCause() instanceof LinkageError)
            {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the checks below replace it for
            // access, method and field failures, which map to IllegalAccessError,
            // NoSuchMethodError and NoSuchFieldError.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is set to the original exception's cause when there is one, and to the
            // exception itself otherwise.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any throwable, checked ones included, without wrapping, because the cast to T is
         * erased at runtime. It never returns; the RuntimeException return type only lets callers
         * write it after throw.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }
}
