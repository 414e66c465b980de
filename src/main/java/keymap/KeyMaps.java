/*
 * Builds two fixed lookup tables once, when the class is first loaded: keyToGroup takes each
 * ColorKeys constant to a group object, and groupToKey takes each group object back to a constant.
 * Fourteen group objects are made locally and two are public. Each one is shared by both maps, so
 * a group found in keyToGroup is the same object used as a key in groupToKey.
 */
package keymap;

import color.ColorKeys;

import java.util.HashMap;

public abstract class KeyMaps {
    /**
     * Public so callers can look up or compare these two groups directly. groupB is declared as a
     * KeyGroupA, just like groupA.
     */
    public static final KeyGroupA groupA;
    public static final KeyGroupA groupB;
    public static final HashMap keyToGroup;
    public static final HashMap groupToKey;

    static  {
        groupA = new KeyGroupA();
        groupB = new KeyGroupA();

        KeyGroupA gammaGroup = new KeyGroupA();
        KeyGroupA deltaGroup = new KeyGroupA();
        KeyGroupA epsilonGroup = new KeyGroupA();
        KeyGroupA zetaGroup = new KeyGroupA();
        KeyGroupA etaGroup = new KeyGroupA();
        KeyGroupA thetaGroup = new KeyGroupA();
        KeyGroupA iotaGroup = new KeyGroupA();
        KeyGroupA kappaGroup = new KeyGroupA();
        KeyGroupA lambdaGroup = new KeyGroupA();
        KeyGroupA muGroup = new KeyGroupA();
        KeyGroupB nuGroup = new KeyGroupB();
        KeyGroupB xiGroup = new KeyGroupB();
        KeyGroupB piGroup = new KeyGroupB();
        KeyGroupB omicronGroup = new KeyGroupB();
        // Raw HashMap, so values come back as Object and callers must cast them. The starting
        // capacity of 13 is below the 17 entries put in, so the map grows while it is filled.
        HashMap keyGroups = new HashMap(13);


        ColorKeys key = ColorKeys.ALPHA;
        keyGroups.put(key, groupA);

        // ALPHA and ALPHA_ALIAS both point to groupA, so keyToGroup holds 17 keys but only 16
        // distinct groups.
        key = ColorKeys.ALPHA_ALIAS;
        keyGroups.put(key, groupA);

        key = ColorKeys.BETA;
        keyGroups.put(key, groupB);

        key = ColorKeys.GAMMA;
        keyGroups.put(key, gammaGroup);

        key = ColorKeys.DELTA;
        keyGroups.put(key, deltaGroup);

        key = ColorKeys.EPSILON;
        keyGroups.put(key, epsilonGroup);

        key = ColorKeys.ZETA;
        keyGroups.put(key, zetaGroup);

        key = ColorKeys.ETA;
        keyGroups.put(key, etaGroup);

        key = ColorKeys.THETA;
        keyGroups.put(key, thetaGroup);

        key = ColorKeys.IOTA;
        keyGroups.put(key, iotaGroup);

        key = ColorKeys.KAPPA;
        keyGroups.put(key, kappaGroup);

        key = ColorKeys.LAMBDA;
        keyGroups.put(key, lambdaGroup);

        key = ColorKeys.MU;
        keyGroups.put(key, muGroup);

        key = ColorKeys.NU;
        keyGroups.put(key, nuGroup);

        key = ColorKeys.XI;
        keyGroups.put(key, xiGroup);

        key = ColorKeys.OMICRON;
        keyGroups.put(key, omicronGroup);

        key = ColorKeys.PI;
        keyGroups.put(key, piGroup);
        keyToGroup = keyGroups;
        HashMap groupKeys = new HashMap(13);

        // groupA is put twice with ALPHA both times; the second put only replaces the same value.
        // ALPHA_ALIAS never appears as a value, so looking up ALPHA_ALIAS in keyToGroup and then
        // its group in groupToKey gives ALPHA.
        Object groupkey=groupA;
        key=ColorKeys.ALPHA;
        groupKeys.put(groupkey, key);

        groupkey=groupA;
        key=ColorKeys.ALPHA;
        groupKeys.put(groupkey, key);

        groupkey=groupB;
        key=ColorKeys.BETA;
        groupKeys.put(groupkey, key);

        groupkey=gammaGroup;
        key=ColorKeys.GAMMA;
        groupKeys.put(groupkey, key);

        groupkey=deltaGroup;
        key=ColorKeys.DELTA;
        groupKeys.put(groupkey, key);

        groupkey=epsilonGroup;
        key=ColorKeys.EPSILON;
        groupKeys.put(groupkey, key);

        groupkey=zetaGroup;
        key=ColorKeys.ZETA;
        groupKeys.put(groupkey, key);

        groupkey=etaGroup;
        key=ColorKeys.ETA;
        groupKeys.put(groupkey, key);

        groupkey=thetaGroup;
        key=ColorKeys.THETA;
        groupKeys.put(groupkey, key);

        groupkey=iotaGroup;
        key=ColorKeys.IOTA;
        groupKeys.put(groupkey, key);

        groupkey=kappaGroup;
        key=ColorKeys.KAPPA;
        groupKeys.put(groupkey, key);

        groupkey=lambdaGroup;
        key=ColorKeys.LAMBDA;
        groupKeys.put(groupkey, key);

        groupkey=muGroup;
        key=ColorKeys.MU;
        groupKeys.put(groupkey, key);

        groupkey=nuGroup;
        key=ColorKeys.NU;
        groupKeys.put(groupkey, key);

        groupkey=xiGroup;
        key=ColorKeys.XI;
        groupKeys.put(groupkey, key);

        groupkey=omicronGroup;
        key=ColorKeys.OMICRON;
        groupKeys.put(groupkey, key);

        groupkey=piGroup;
        key=ColorKeys.PI;
        groupKeys.put(groupkey, key);
        // groupToKey ends with 16 entries, one for each group object.
        groupToKey = groupKeys;
    }
}
