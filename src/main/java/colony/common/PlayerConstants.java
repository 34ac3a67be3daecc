/*
 * Gathers fixed game settings in one non-instantiable class: a store distance, a population cap,
 * the 0.51 destination tolerance that MapPoint.equals uses, per-subtype stats for Scion, Hemlock,
 * SeaDragon and Beetle, and object subtype names. It also republishes under colony.common the
 * terrain monikers and the monikers held by the engine's ability classes. Every field is static
 * final, so all values are fixed once the class is initialized.
 */
package colony.common;

import colony.engine.AttackAbility;
import colony.engine.DiscardAbility;
import colony.engine.GetAssemblyAbility;
import colony.engine.GetGoalStatusAbility;
import colony.engine.GetHitPointsAbility;
import colony.engine.GetOreAmountAbility;
import colony.engine.GetOwnerAbility;
import colony.engine.GetPositionAbility;
import colony.engine.GetStorageAbility;
import colony.engine.GetStorageAvailableAbility;
import colony.engine.GetTerrainAbility;
import colony.engine.GetVelocityAbility;
import colony.engine.RadioReceiveAbility;
import colony.engine.RadioTransmitAbility;
import colony.engine.RebootAbility;
import colony.engine.RepairAbility;
import colony.engine.ReplicateAbility;
import colony.engine.SensorAbility;
import colony.engine.StoreAbility;
import colony.engine.Terrain;
import colony.engine.TravelAbility;
import colony.engine.YieldAbility;

/**
 * Configuration constants, including monikers used in abilities.
 */
public class PlayerConstants {

    /**
     * Private so the class serves only as a holder of static constants and is never instantiated.
     */
    private PlayerConstants() { }

    /**
    * Distance used when storing things.
    */
    public final static double STORE_DISTANCE = 1.0;

    /**
    * Maximum droid population.
    */
    public final static int POPULATION_LIMIT = 100;

    /**
     * Tolerance for destinations.
     */
    public final static double MAP_DEST_TOLERANCE = 0.51;

    /**
     * Terrain monikers
     */
    public final static Moniker LAND_TERRAIN = Terrain.LAND_MONIKER;
    /**
     * Copied from the Terrain class's static monikers when this class initializes, so they refer
     * to the same objects those fields held then.
     */
    public final static Moniker WATER_TERRAIN = Terrain.WATER_MONIKER;
    public final static Moniker MOUNTAIN_TERRAIN = Terrain.MOUNTAIN_MONIKER;

    /**
     * Unit configuration constants
     */
    public final static String SCION_SUBTYPE = "Scion";
    /**
     * Scion has the lowest hit points, assembly time, radio range, sensor range and attack damage
     * of the four subtypes.
     */
    public final static int SCION_MAX_HIT_POINTS = 35;
    public final static int SCION_ASSEMBLY_TIME = 100;
    public final static int SCION_RADIO_RANGE = 10;
    public final static int SCION_RADIO_BUFFER_SIZE = 10;
    public final static int SCION_SENSOR_RANGE = 10;
    public final static int SCION_MAX_STORAGE = 50;
    public final static int SCION_ATTACK_RANGE = 5;
    public final static int SCION_ATTACK_DAMAGE = 5;

    /**
     * Hemlock holds the top value in every stat except the radio buffer, which is 10 for all four
     * subtypes. Its assembly time is five times Scion's (500 against 100).
     */
    public final static String HEMLOCK_SUBTYPE = "Hemlock";
    public final static int HEMLOCK_MAX_HIT_POINTS = 100;
    public final static int HEMLOCK_ASSEMBLY_TIME = 500;
    public final static int HEMLOCK_RADIO_RANGE = 50;
    public final static int HEMLOCK_RADIO_BUFFER_SIZE = 10;
    public final static int HEMLOCK_SENSOR_RANGE = 50;
    public final static int HEMLOCK_MAX_STORAGE = 100;
    public final static int HEMLOCK_ATTACK_RANGE = 10;
    public final static int HEMLOCK_ATTACK_DAMAGE = 15;

    /**
     * SeaDragon has the shortest attack range, 3, yet the second-highest damage, 12, behind only
     * Hemlock's 15.
     */
    public final static String SEADRAGON_SUBTYPE = "SeaDragon";
    public final static int SEADRAGON_MAX_HIT_POINTS = 65;
    public final static int SEADRAGON_ASSEMBLY_TIME = 250;
    public final static int SEADRAGON_RADIO_RANGE = 15;
    public final static int SEADRAGON_RADIO_BUFFER_SIZE = 10;
    public final static int SEADRAGON_SENSOR_RANGE = 15;
    public final static int SEADRAGON_MAX_STORAGE = 65;
    public final static int SEADRAGON_ATTACK_RANGE = 3;
    public final static int SEADRAGON_ATTACK_DAMAGE = 12;

    /**
     * Beetle has the smallest storage, 40, and is the only subtype whose radio range, 25, differs
     * from its sensor range, 20.
     */
    public final static String BEETLE_SUBTYPE = "Beetle";
    public final static int BEETLE_MAX_HIT_POINTS = 40;
    public final static int BEETLE_ASSEMBLY_TIME = 200;
    public final static int BEETLE_RADIO_RANGE = 25;
    public final static int BEETLE_RADIO_BUFFER_SIZE = 10;
    public final static int BEETLE_SENSOR_RANGE = 20;
    public final static int BEETLE_MAX_STORAGE = 40;
    public final static int BEETLE_ATTACK_RANGE = 5;
    public final static int BEETLE_ATTACK_DAMAGE = 7;

    /**
     * Object configuration constants
     */
    public final static String INDUCTION_ENGINE_SUBTYPE = "InductionEngine";
    /**
     * Subtype names for non-unit objects, kept as plain strings like the unit subtype names above.
     */
    public final static String ORE_SUBTYPE = "Ore";

    /**
     * Ability monikers
     */
    public final static Moniker GET_HIT_POINTS = GetHitPointsAbility.MONIKER;
    /**
     * Each ability moniker is the MONIKER field of the correspondingly named engine ability class,
     * so callers of DroidHandle.useAbility can name an ability through this class alone.
     */
    public final static Moniker GET_ASSEMBLY = GetAssemblyAbility.MONIKER;
    public final static Moniker GET_POSITION = GetPositionAbility.MONIKER;
    public final static Moniker GET_VELOCITY = GetVelocityAbility.MONIKER;
    public final static Moniker GET_TERRAIN = GetTerrainAbility.MONIKER;
    public final static Moniker GET_ORE_AMOUNT = GetOreAmountAbility.MONIKER;
    public final static Moniker GET_STORAGE = GetStorageAbility.MONIKER;
    public final static Moniker GET_OWNER = GetOwnerAbility.MONIKER;
    public final static Moniker GET_STORAGE_AVAILABLE = GetStorageAvailableAbility.MONIKER;
    public final static Moniker GET_GOAL_STATUS = GetGoalStatusAbility.MONIKER;
    public final static Moniker RADIO_RECEIVE = RadioReceiveAbility.MONIKER;
    public final static Moniker SENSOR = SensorAbility.MONIKER;
    public final static Moniker RADIO_TRANSMIT = RadioTransmitAbility.MONIKER;
    public final static Moniker REBOOT = RebootAbility.MONIKER;
    public final static Moniker STORE = StoreAbility.MONIKER;
    public final static Moniker DISCARD = DiscardAbility.MONIKER;
    public final static Moniker ATTACK = AttackAbility.MONIKER;
    public final static Moniker REPAIR = RepairAbility.MONIKER;
    public final static Moniker REPLICATE = ReplicateAbility.MONIKER;
    public final static Moniker TRAVEL = TravelAbility.MONIKER;
    public final static Moniker YIELD = YieldAbility.MONIKER;
}
