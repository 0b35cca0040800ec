package me.brasavia;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodType;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

@O00OO0O00OO00OO0O0O0(type = O0O0O00OOOO0O0O0O000.SPEED, subType = "X", friendlyName = "Speed", version = O000O000O00.RELEASE, maxViolations = 25, logData = true)
public class O0OOOOOOOO000000 extends OO00O0O0OOO00O0OO0 {

    protected static final float SPRINT_BOOST = 1.3F, AIR_FRICTION = .91F,
            JUMP_MOVEMENT_FACTOR = 0.026F, LAND_MOVEMENT_FACTOR = 0.162_771_36F;
    protected static final double WORLD_GRAVITY = 0.08,
            VERTICAL_AIR_FRICTION = 0.980_000_019_073_486_3,
            JUMP_MOMENTUM = 0.419_999_986_886_978_15, JUMP_BOOST = 0.2;

    double level;
    private boolean badBlocksFound;
    private double lastOffsetH;
    private float blockFriction;
    private O000OOOOO0O valid;
    private int bypassTicks = 20;
    private static final String[] O0000OOOO0O0 = new String[5];
    private static final String[] O0000OOOO00O;

    private static final Set<Integer> DIRECTIONS;
    private static final UUID SPRINTING_SPEED_BOOST;

    static {
        String[] ss = new String[5];
        ss[0x3] = "";
        ss[0x1] = "";
        ss[0x2] = "";
        ss[0x0] = "";
        ss[0x4] = "";
        O0000OOOO00O = ss;

        DIRECTIONS = new HashSet<>(site$4(new Integer[]{site$0(45), site$1(90), site$2(135), site$3(180)}));

        SPRINTING_SPEED_BOOST = site$5(site$6(0x1561cddb, 0xe04e078f));

        site$7();
    }

    public static Object O0O0O0O00000(Object[] os) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            return ((MethodHandle) O0O0O00OOOO0(Integer.parseInt((String) os[0x3]), os[0x4],
                    Class.forName((String) os[0x0]), os[0x1],
                    MethodType.fromMethodDescriptorString((String) os[0x2],
                            Class.forName(os[0x4].toString()).getClassLoader()),
                    Class.forName(os[0x4].toString()))).asType((MethodType) os[0x5]);
        } catch (Throwable $ex) {
            throw $ex;
        }
    }

}
