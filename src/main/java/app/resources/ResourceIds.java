/*
 * Pure static data with no methods: int constants holding positions from 0 to 64, and int arrays
 * of large positive ids. Inside each array the ids are in strictly ascending order, with no value
 * repeated. An id is read by pairing an array with a position, or a position is found by searching
 * an array for an id. Nothing in the class ties any constant to any array, so that pairing is made
 * wherever the values are used. The class is abstract and has only static members, all set once
 * when the class is initialized.
 */
package app.resources;

/*
 * Attribute id arrays of the styleables and the index of each attribute within them.
 */
public abstract class ResourceIds {
    /**
     * Every int constant from here down to idz7b is a compile-time constant. Java copies its value
     * into each class that reads it when that class is compiled, so changing a number here has no
     * effect on readers that were already compiled until they are rebuilt. Reading one of these
     * constants never triggers initialization of this class, unlike the first read of any of the
     * arrays below.
     */
    public static final int idA0 = 17;
    public static final int idA1 = 11;
    /**
     * idA2 and idA3 both hold 2, and many other constants share values as well. Each constant is a
     * plain position, two positions may coincide, and nothing here checks that values are
     * distinct.
     */
    public static final int idA2 = 2;
    public static final int idA3 = 2;
    public static final int idA4 = 1;
    public static final int idA5 = 1;
    public static final int idA6 = 9;
    /**
     * idA7 through idJ7 climb from 45 to 54, and idK7 through idR7 from 57 to 64. A position of 64
     * is within bounds only for an array of at least 65 entries. attrSetG6, attrSetN2,
     * attrSetBigB, attrSetO1b, attrSetP1 and attrSetR1 are that long; every shorter array throws
     * ArrayIndexOutOfBoundsException at that index.
     */
    public static final int idA7 = 45;
    public static final int idB0 = 18;
    public static final int idB1 = 12;
    public static final int idB3 = 3;
    public static final int idB4 = 2;
    public static final int idB5 = 2;
    public static final int idB6 = 10;
    public static final int idB7 = 46;
    public static final int idC0 = 19;
    public static final int idC1 = 13;
    public static final int idC3 = 4;
    public static final int idC4 = 3;
    public static final int idC5 = 3;
    public static final int idC6 = 12;
    public static final int idC7 = 47;
    /**
     * The constants with a bare letter suffix form runs that count up by one from 0. idD to idJ
     * give 0 to 6, idP to idZ give 0 to 10, idl to ids give 0 to 7, and idv and idw give 0 and 1,
     * while idN stands alone at 0. A run ending at 10 fits only an array of 11 or more entries.
     */
    public static final int idD = 0;
    public static final int idD0 = 20;
    public static final int idD1 = 14;
    public static final int idD3 = 6;
    public static final int idD4 = 4;
    public static final int idD5 = 4;
    public static final int idD6 = 14;
    public static final int idD7 = 48;
    public static final int idE = 1;
    public static final int idE0 = 21;
    public static final int idE1 = 15;
    public static final int idE3 = 7;
    public static final int idE4 = 5;
    public static final int idE5 = 5;
    public static final int idE7 = 49;
    public static final int idF = 2;
    public static final int idF0 = 22;
    public static final int idF1 = 16;
    public static final int idF2 = 0;
    public static final int idF3 = 8;
    public static final int idF4 = 6;
    public static final int idF5 = 6;
    public static final int idF6 = 0;
    public static final int idF7 = 50;
    public static final int idG = 3;
    public static final int idG0 = 23;
    public static final int idG1 = 17;
    public static final int idG2 = 1;
    public static final int idG3 = 9;
    public static final int idG4 = 7;
    public static final int idG5 = 7;
    public static final int idG7 = 51;
    public static final int idH = 4;
    public static final int idH0 = 24;
    public static final int idH1 = 18;
    public static final int idH2 = 2;
    public static final int idH4 = 8;
    public static final int idH6 = 0;
    public static final int idH7 = 52;
    public static final int idI = 5;
    public static final int idI0 = 25;
    public static final int idI1 = 19;
    public static final int idI3 = 0;
    public static final int idI4 = 9;
    public static final int idI6 = 1;
    public static final int idI7 = 53;
    public static final int idJ = 6;
    public static final int idJ0 = 26;
    public static final int idJ3 = 1;
    public static final int idJ4 = 10;
    public static final int idJ6 = 2;
    public static final int idJ7 = 54;
    public static final int idK0 = 27;
    public static final int idK1 = 0;
    public static final int idK3 = 2;
    public static final int idK6 = 3;
    /**
     * The values 55 and 56 are skipped after idJ7 (54). The upper 7-suffixed run therefore has a
     * hole, and a position cannot be worked out by counting names; each value has to be taken as
     * written.
     */
    public static final int idK7 = 57;
    public static final int idL0 = 28;
    public static final int idL1 = 1;
    public static final int idL3 = 3;
    public static final int idL6 = 4;
    public static final int idL7 = 58;
    public static final int idM0 = 29;
    public static final int idM3 = 4;
    public static final int idM6 = 5;
    public static final int idM7 = 59;
    public static final int idN = 0;
    public static final int idN0 = 30;
    public static final int idN3 = 5;
    public static final int idN6 = 6;
    public static final int idN7 = 60;
    public static final int idO0 = 31;
    public static final int idO3 = 6;
    public static final int idO6 = 7;
    public static final int idO7 = 61;
    public static final int idP = 0;
    public static final int idP0 = 32;
    public static final int idP3 = 7;
    public static final int idP6 = 8;
    public static final int idP7 = 62;
    public static final int idQ = 1;
    public static final int idQ0 = 33;
    public static final int idQ3 = 8;
    public static final int idQ5 = 0;
    public static final int idQ6 = 9;
    public static final int idQ7 = 63;
    public static final int idR = 2;
    public static final int idR0 = 34;
    public static final int idR3 = 9;
    public static final int idR5 = 1;
    public static final int idR6 = 10;
    public static final int idR7 = 64;
    public static final int idS = 3;
    public static final int idS0 = 35;
    public static final int idS4 = 0;
    public static final int idS5 = 2;
    public static final int idS6 = 11;
    public static final int idT = 4;
    public static final int idT0 = 36;
    public static final int idT2 = 0;
    public static final int idT5 = 3;
    public static final int idT6 = 12;
    /**
     * Not every 7-suffixed name holds a large value. idT7 to idV7 count 0 to 2, and idY7 and idZ7
     * give 0 and 1, so the suffix says nothing fixed about magnitude.
     */
    public static final int idT7 = 0;
    public static final int idU = 5;
    public static final int idU0 = 37;
    public static final int idU2 = 1;
    public static final int idU3 = 0;
    public static final int idU5 = 4;
    public static final int idU6 = 13;
    public static final int idU7 = 1;
    public static final int idV = 6;
    /**
     * No constant holds 38 between idU0 (37) and idV0 (39). The 0-suffixed run that starts at idA0
     * with 17 therefore has a gap, and a new position cannot be derived from a neighbour's value
     * plus one.
     */
    public static final int idV0 = 39;
    public static final int idV2 = 2;
    public static final int idV3 = 1;
    public static final int idV5 = 5;
    public static final int idV6 = 14;
    public static final int idV7 = 2;
    public static final int idW = 7;
    public static final int idW0 = 40;
    public static final int idW2 = 3;
    public static final int idW5 = 6;
    public static final int idW6 = 15;
    public static final int idX = 8;
    public static final int idX0 = 41;
    public static final int idX3 = 0;
    public static final int idX4 = 0;
    public static final int idX5 = 7;
    public static final int idX6 = 16;
    public static final int idY = 9;
    public static final int idY1 = 0;
    public static final int idY3 = 1;
    public static final int idY5 = 8;
    public static final int idY6 = 17;
    public static final int idY7 = 0;
    public static final int idZ = 10;
    public static final int idZ0 = 0;
    public static final int idZ1 = 1;
    public static final int idZ2 = 0;
    public static final int idZ4 = 0;
    public static final int idZ5 = 9;
    public static final int idZ6 = 18;
    public static final int idZ7 = 1;
    /**
     * ida0 through idf0 step from 11 to 16, and idA0 continues at 17. In value these form one
     * ascending run, even though the names switch case between idf0 and idA0.
     */
    public static final int ida0 = 11;
    public static final int ida1 = 1;
    public static final int ida4 = 0;
    public static final int ida6 = 10;
    public static final int ida7 = 19;
    public static final int ida8 = 2;
    public static final int idb0 = 12;
    public static final int idb1 = 2;
    public static final int idb2 = 0;
    public static final int idb3 = 0;
    public static final int idb4 = 1;
    public static final int idb6 = 11;
    public static final int idb7 = 20;
    public static final int idb8 = 3;
    public static final int idc0 = 13;
    public static final int idc1 = 3;
    public static final int idc2 = 1;
    public static final int idc3 = 1;
    public static final int idc5 = 0;
    public static final int idc6 = 12;
    public static final int idc7 = 21;
    public static final int idc8 = 4;
    public static final int idd0 = 14;
    public static final int idd1 = 4;
    public static final int idd2 = 2;
    public static final int idd3 = 2;
    public static final int idd4 = 0;
    public static final int idd5 = 1;
    public static final int idd6 = 13;
    public static final int idd7 = 22;
    public static final int idd8 = 5;
    public static final int ide0 = 15;
    public static final int ide1 = 5;
    public static final int ide2 = 3;
    public static final int ide3 = 3;
    public static final int ide4 = 1;
    public static final int ide5 = 2;
    public static final int ide6 = 14;
    public static final int ide7 = 23;
    public static final int ide8 = 6;
    public static final int idf0 = 16;
    public static final int idf1 = 6;
    public static final int idf2 = 4;
    public static final int idf3 = 4;
    public static final int idf4 = 2;
    public static final int idf5 = 3;
    public static final int idf6 = 15;
    public static final int idf7 = 24;
    public static final int idg2 = 5;
    public static final int idg3 = 5;
    public static final int idg5 = 4;
    public static final int idg6 = 16;
    public static final int idg7 = 25;
    public static final int idh2 = 6;
    public static final int idh3 = 6;
    public static final int idh4 = 0;
    public static final int idh5 = 5;
    public static final int idh6 = 17;
    public static final int idh7 = 26;
    public static final int idi1 = 0;
    public static final int idi2 = 7;
    public static final int idi3 = 7;
    public static final int idi4 = 1;
    public static final int idi5 = 6;
    public static final int idi6 = 18;
    public static final int idi7 = 27;
    public static final int idj0 = 0;
    public static final int idj1 = 1;
    public static final int idj2 = 8;
    public static final int idj3 = 8;
    public static final int idj4 = 2;
    public static final int idj5 = 7;
    public static final int idj6 = 19;
    public static final int idj7 = 28;
    public static final int idk0 = 1;
    public static final int idk2 = 9;
    public static final int idk3 = 9;
    public static final int idk5 = 8;
    public static final int idk6 = 20;
    public static final int idk7 = 29;
    public static final int idl = 0;
    public static final int idl0 = 2;
    public static final int idl1 = 0;
    public static final int idl2 = 10;
    public static final int idl3 = 10;
    public static final int idl5 = 9;
    public static final int idl6 = 21;
    public static final int idl7 = 30;
    public static final int idm = 1;
    public static final int idm0 = 3;
    public static final int idm1 = 1;
    public static final int idm2 = 11;
    public static final int idm3 = 11;
    public static final int idm4 = 0;
    public static final int idm6 = 22;
    public static final int idm7 = 31;
    public static final int idn = 2;
    public static final int idn0 = 4;
    public static final int idn1 = 2;
    public static final int idn2 = 12;
    public static final int idn3 = 12;
    public static final int idn4 = 1;
    public static final int idn5 = 0;
    public static final int idn6 = 23;
    public static final int idn7 = 32;
    public static final int ido = 3;
    public static final int ido0 = 5;
    public static final int ido2 = 15;
    public static final int ido3 = 13;
    public static final int ido4 = 2;
    public static final int ido5 = 1;
    public static final int ido6 = 24;
    public static final int ido7 = 33;
    public static final int idp = 4;
    public static final int idp0 = 6;
    public static final int idp1 = 0;
    public static final int idp2 = 16;
    public static final int idp3 = 14;
    public static final int idp5 = 2;
    public static final int idp6 = 25;
    public static final int idp7 = 34;
    public static final int idq = 5;
    public static final int idq0 = 7;
    public static final int idq1 = 1;
    public static final int idq3 = 15;
    public static final int idq5 = 3;
    public static final int idq7 = 35;
    public static final int idr = 6;
    public static final int idr0 = 8;
    public static final int idr1 = 2;
    public static final int idr2 = 0;
    public static final int idr3 = 16;
    public static final int idr5 = 4;
    public static final int idr6 = 0;
    public static final int idr7 = 36;
    public static final int ids = 7;
    public static final int ids0 = 9;
    public static final int ids1 = 3;
    public static final int ids3 = 19;
    public static final int ids5 = 5;
    public static final int ids6 = 1;
    public static final int ids7 = 37;
    public static final int idt0 = 10;
    public static final int idt1 = 4;
    public static final int idt2 = 0;
    public static final int idt3 = 20;
    public static final int idt5 = 6;
    public static final int idt6 = 2;
    public static final int idt7 = 38;
    public static final int idu0 = 11;
    public static final int idu1 = 5;
    public static final int idu2 = 1;
    public static final int idu5 = 9;
    public static final int idu6 = 3;
    public static final int idu7 = 39;
    public static final int idv = 0;
    public static final int idv0 = 12;
    public static final int idv1 = 6;
    public static final int idv3 = 0;
    public static final int idv5 = 10;
    public static final int idv6 = 4;
    public static final int idv7 = 40;
    public static final int idw = 1;
    public static final int idw0 = 13;
    public static final int idw1 = 7;
    public static final int idw3 = 1;
    public static final int idw6 = 5;
    public static final int idw7 = 41;
    public static final int idx0 = 14;
    public static final int idx1 = 8;
    public static final int idx3 = 2;
    public static final int idx6 = 6;
    public static final int idx7 = 42;
    public static final int idy0 = 15;
    public static final int idy1 = 9;
    public static final int idy2 = 0;
    public static final int idy6 = 7;
    public static final int idy7 = 43;
    public static final int idz0 = 16;
    public static final int idz1 = 10;
    public static final int idz2 = 1;
    public static final int idz3 = 1;
    /**
     * The b-suffixed names fill slots in their neighbours' runs. idz6b = 8 sits between idy6 (7)
     * and idA6 (9), and idz7b = 44 sits between idy7 (43) and idA7 (45).
     */
    public static final int idz4b = 0;
    public static final int idz5b = 0;
    public static final int idz6b = 8;
    public static final int idz7b = 44;
    /**
     * 29 high-band ids in ascending order. 2130968935 sits at position 12, so attrSetA[12] returns
     * it, and Arrays.binarySearch(attrSetA, 2130968935) also returns 12, which works only because
     * the order holds. Inserting an id in the middle shifts every later entry up by one, so any
     * position used with this array would then reach a different id. Each array initializer here
     * stands alone, so the textual order of the arrays does not affect their contents.
     */
    public static final int[] attrSetA = new int[] {
            2130968645,
            2130968652,
            2130968653,
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130968839,
            2130968877,
            2130968904,
            2130968905,
            2130968935,
            2130969029,
            2130969036,
            2130969042,
            2130969043,
            2130969046,
            2130969066,
            2130969087,
            2130969220,
            2130969322,
            2130969375,
            2130969392,
            2130969393,
            2130969495,
            2130969499,
            2130969613,
            2130969625,
        };
    /**
     * final fixes only the reference, not the contents. Any code can overwrite attrSetB[0], and
     * every later reader sees the new value. Its single id also opens attrSetT1 and attrSetP2,
     * where it likewise sits at position 0.
     */
    public static final int[] attrSetB = new int[] {
            16842931,
        };
    /**
     * A one-element array, so 0 is its only valid position. The same id sits at position 0 of
     * attrSetH0, position 11 of attrSetO1b and position 3 of attrSetG6, which is why a position
     * means something only together with its array.
     */
    public static final int[] attrSetC = new int[] {
            16843071,
        };
    /**
     * Empty but not null. Its length is 0, so a loop over it runs zero times and
     * Arrays.binarySearch returns -1 for any key. Any index read, even at 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSetD = new int[0];
    /**
     * Six high-band ids, all of which also appear in attrSetA but at other positions. 2130969029
     * is at 3 here and at 13 in attrSetA; 2130969625 is at 5 here and at 28, the last slot, in
     * attrSetA.
     */
    public static final int[] attrSetE = new int[] {
            2130968645,
            2130968652,
            2130968794,
            2130969029,
            2130969499,
            2130969625,
        };
    /**
     * Two ids. A binary search for a value that falls between them, such as 2130969000, returns
     * -2. That encodes insertion point 1 as minus one minus the point.
     */
    public static final int[] attrSetF = new int[] {
            2130968960,
            2130969073,
        };
    /**
     * Eight ids: one low-band value around 16.8 million, then seven high-band values above 2.13
     * billion. The ascending order puts low-band ids first in every array that mixes the two
     * bands. 16842994 also sits at position 1 of attrSetO5 and of attrSetL8.
     */
    public static final int[] attrSetG = new int[] {
            16842994,
            2130968702,
            2130968703,
            2130969208,
            2130969209,
            2130969318,
            2130969453,
            2130969455,
        };
    /**
     * Holds the same six ids in the same order as attrSetJ5, yet the two are separate array
     * objects. == between them is false while Arrays.equals is true, and writing into one leaves
     * the other unchanged.
     */
    public static final int[] attrSetH = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
        };
    /**
     * 16843161 is at position 1 here but at 0 in attrSetJ and attrSetK5. 16842960, at position 0,
     * also opens attrSetI5 and attrSetG8.
     */
    public static final int[] attrSetI = new int[] {
            16842960,
            16843161,
        };
    /**
     * Four low-band ids. After 16843161, the other three step by one from 16843849 to 16843851, so
     * a binary search for 16843850 returns 2.
     */
    public static final int[] attrSetJ = new int[] {
            16843161,
            16843849,
            16843850,
            16843851,
        };
    /**
     * Three low-band ids come first, so the first high-band id, 2130968935, lands at position 3.
     * The same id is at 12 in attrSetA, 1 in attrSetBigL and attrSetW1, and 4 in attrSetA2.
     */
    public static final int[] attrSetK = new int[] {
            16842964,
            16843919,
            16844096,
            2130968935,
            2130968961,
            2130969198,
            2130969199,
            2130969489,
        };
    /**
     * The ids are nearly consecutive but skip 2130969485, which appears instead in attrSetS3. A
     * binary search for it here finds insertion point 2 and returns -3.
     */
    public static final int[] attrSetT = new int[] {
            2130969483,
            2130969484,
            2130969486,
            2130969487,
        };
    public static final int[] attrSetU = new int[] {
            2130969195,
            2130969196,
        };
    public static final int[] attrSetX = new int[] {
            16843033,
            2130969474,
            2130969611,
            2130969612,
        };
    /**
     * The low-band 16843074 at position 0 is also at position 2 of attrSetM5b. The three high-band
     * ids after it step by one.
     */
    public static final int[] attrSetY = new int[] {
            16843074,
            2130969607,
            2130969608,
            2130969609,
        };
    /**
     * Seven low-band ids and no high-band ones. 16842804 at position 0 also heads attrSetBigA,
     * attrSetI0, attrSetG4, attrSetS7 and attrSetX7.
     */
    public static final int[] attrSetZ = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
        };
    /**
     * 22 ids. The four that close attrSetQ6 all appear here too, but 2130969121 and 2130969201 are
     * interleaved among them, so positions differ. 2130969549 is at 20 here and at 14 in
     * attrSetQ6, where twelve low-band ids come first.
     */
    public static final int[] attrSetBigA = new int[] {
            16842804,
            2130968639,
            2130968640,
            2130968641,
            2130968642,
            2130968643,
            2130968917,
            2130968918,
            2130968919,
            2130968920,
            2130968922,
            2130968923,
            2130968924,
            2130968925,
            2130968938,
            2130968985,
            2130969007,
            2130969016,
            2130969121,
            2130969201,
            2130969549,
            2130969583,
        };
    /**
     * At 127 entries (positions 0 to 126), the longest array in the class; even the highest
     * position constant, 64, reaches only its middle. Only the first two entries are low-band. A
     * binary search needs about seven comparisons here, since two to the seventh is 128, against
     * up to 127 for a linear scan.
     */
    public static final int[] attrSetBigB = new int[] {
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968614,
            2130968616,
            2130968617,
            2130968618,
            2130968619,
            2130968638,
            2130968678,
            2130968695,
            2130968696,
            2130968697,
            2130968698,
            2130968699,
            2130968705,
            2130968706,
            2130968739,
            2130968748,
            2130968802,
            2130968803,
            2130968804,
            2130968805,
            2130968806,
            2130968807,
            2130968808,
            2130968815,
            2130968816,
            2130968823,
            2130968849,
            2130968895,
            2130968900,
            2130968901,
            2130968906,
            2130968908,
            2130968927,
            2130968928,
            2130968931,
            2130968932,
            2130968934,
            2130969042,
            2130969060,
            2130969204,
            2130969205,
            2130969206,
            2130969207,
            2130969210,
            2130969211,
            2130969212,
            2130969213,
            2130969214,
            2130969215,
            2130969216,
            2130969217,
            2130969218,
            2130969350,
            2130969351,
            2130969352,
            2130969374,
            2130969376,
            2130969400,
            2130969402,
            2130969403,
            2130969404,
            2130969428,
            2130969431,
            2130969433,
            2130969434,
            2130969466,
            2130969467,
            2130969514,
            2130969560,
            2130969562,
            2130969563,
            2130969564,
            2130969566,
            2130969567,
            2130969568,
            2130969569,
            2130969577,
            2130969578,
            2130969628,
            2130969629,
            2130969630,
            2130969631,
            2130969672,
            2130969687,
            2130969688,
            2130969689,
            2130969690,
            2130969691,
            2130969692,
            2130969693,
            2130969694,
            2130969695,
            2130969696,
        };
    public static final int[] attrSetBigC = new int[] {
            2130968646,
            2130968656,
            2130968658,
            2130969044,
            2130969265,
            2130969329,
            2130969671,
        };
    public static final int[] attrSetBigK = new int[] {
            16843065,
            2130969034,
            2130969067,
            2130969277,
            2130969445,
            2130969447,
            2130969638,
            2130969641,
            2130969643,
        };
    public static final int[] attrSetBigL = new int[] {
            2130968654,
            2130968935,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130969037,
            2130969343,
            2130969345,
            2130969346,
        };
    public static final int[] attrSetBigM = new int[] {
            2130969082,
        };
    /**
     * 18 ids: two low-band, then 16 high-band from position 2. Positions 12 to 15 hold exactly the
     * four ids of attrSetE2, and 16 and 17 hold the pair that makes up attrSetZ3.
     */
    public static final int[] attrSetBigO = new int[] {
            16843039,
            16843840,
            2130968654,
            2130968665,
            2130968666,
            2130968667,
            2130968668,
            2130968669,
            2130968671,
            2130968672,
            2130968673,
            2130969024,
            2130969343,
            2130969345,
            2130969346,
            2130969349,
            2130969438,
            2130969441,
        };
    public static final int[] attrSetG0 = new int[] {
            2130968623,
        };
    /**
     * 13 ids. It shares five ids with attrSetM5 but skips 2130968842 and 2130968845, which
     * attrSetM5 holds. As a result, 2130968840 is at position 8 here and at 0 there. 2130968719,
     * missing between 718 and 720, is found in attrSetS3.
     */
    public static final int[] attrSetH0 = new int[] {
            16843071,
            16843072,
            2130968716,
            2130968717,
            2130968718,
            2130968720,
            2130968721,
            2130968722,
            2130968840,
            2130968841,
            2130968843,
            2130968844,
            2130968846,
        };
    /**
     * 42 ids: seven low-band ones at positions 0 to 6, then 35 high-band ones from position 7. A
     * binary search over 42 entries takes about six comparisons.
     */
    public static final int[] attrSetI0 = new int[] {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968742,
            2130968743,
            2130968746,
            2130968747,
            2130968749,
            2130968750,
            2130968751,
            2130968753,
            2130968754,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130968764,
            2130968765,
            2130968766,
            2130968768,
            2130968787,
            2130968788,
            2130968789,
            2130968790,
            2130968791,
            2130968792,
            2130968793,
            2130968950,
            2130969035,
            2130969047,
            2130969052,
            2130969415,
            2130969438,
            2130969441,
            2130969449,
            2130969579,
            2130969588,
        };
    /**
     * Its first id differs from attrSetU3's only first id by one. Both arrays contain 2130969435
     * and 2130969458, but here they sit at positions 4 and 6, while in attrSetU3 they sit at 1 and
     * 2.
     */
    public static final int[] attrSetY0 = new int[] {
            2130968741,
            2130968760,
            2130968761,
            2130968762,
            2130969435,
            2130969456,
            2130969458,
        };
    public static final int[] attrSetG1 = new int[] {
            2130969068,
            2130969070,
            2130969071,
        };
    public static final int[] attrSetH1 = new int[] {
            2130968783,
            2130968786,
        };
    public static final int[] attrSetK1 = new int[] {
            2130968784,
            2130969257,
            2130969436,
        };
    /**
     * 20 high-band ids. 2130969613 is at position 16 here and at 27 in attrSetA.
     */
    public static final int[] attrSetO1 = new int[] {
            2130968798,
            2130968799,
            2130968847,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130968969,
            2130968972,
            2130969018,
            2130969268,
            2130969423,
            2130969425,
            2130969490,
            2130969613,
            2130969615,
            2130969616,
            2130969627,
        };
    public static final int[] attrSetJ1 = new int[] {
            2130969133,
            2130969134,
        };
    /**
     * Opens with 16843173, which is also position 0 of attrSetC2, so index 0 gives the same id
     * from both arrays while index 1 does not.
     */
    public static final int[] attrSetM1 = new int[] {
            16843173,
            16843551,
            16844359,
            2130968624,
            2130969117,
        };
    public static final int[] attrSetN1 = new int[] {
            16843015,
            2130968700,
            2130968707,
            2130968708,
        };
    /**
     * 123 ids: 27 low-band ones, then high-band ones from position 27. The high band includes
     * every value from 2130969135 to 2130969180, then resumes at 2130969182. The missing
     * 2130969181 is present in attrSetT1.
     */
    public static final int[] attrSetO1b = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968628,
            2130968629,
            2130968660,
            2130968661,
            2130968662,
            2130968734,
            2130968829,
            2130968830,
            2130968916,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130968996,
            2130968997,
            2130968998,
            2130968999,
            2130969001,
            2130969002,
            2130969003,
            2130969004,
            2130969005,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969193,
            2130969197,
            2130969312,
            2130969313,
            2130969358,
            2130969367,
            2130969372,
            2130969394,
            2130969395,
            2130969396,
            2130969646,
            2130969648,
            2130969650,
            2130969677,
        };
    /**
     * 114 ids. 25 low-band entries come before the high band starts at position 25, two fewer than
     * in attrSetO1b, so ids the two arrays share mostly sit at different positions.
     */
    public static final int[] attrSetP1 = new int[] {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130968660,
            2130968661,
            2130968662,
            2130968734,
            2130968772,
            2130968773,
            2130968774,
            2130968775,
            2130968776,
            2130968826,
            2130968829,
            2130968830,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130968996,
            2130968997,
            2130968998,
            2130968999,
            2130969001,
            2130969002,
            2130969003,
            2130969004,
            2130969005,
            2130969127,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969193,
            2130969194,
            2130969197,
        };
    public static final int[] attrSetQ1 = new int[] {
            2130968832,
            2130969371,
        };
    /**
     * 121 ids. Compared with attrSetO1b, it adds 16843189, 16843190, 2130968825 and 2130968894,
     * and it lacks 2130969153, 2130969176, 2130969394, 2130969395, 2130969646 and 2130969677: 123
     * minus 6 plus 4 gives 121. Because two additions are low-band, 2130968628 moves from position
     * 27 there to 29 here.
     */
    public static final int[] attrSetR1 = new int[] {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968628,
            2130968629,
            2130968660,
            2130968661,
            2130968662,
            2130968734,
            2130968825,
            2130968829,
            2130968830,
            2130968894,
            2130968916,
            2130968987,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130968996,
            2130968997,
            2130968998,
            2130968999,
            2130969001,
            2130969002,
            2130969003,
            2130969004,
            2130969005,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969193,
            2130969197,
            2130969312,
            2130969313,
            2130969358,
            2130969367,
            2130969372,
            2130969396,
            2130969648,
            2130969650,
        };
    public static final int[] attrSetS1 = new int[] {
            2130969106,
            2130969488,
        };
    /**
     * Low-band 16842931 first, as in attrSetB and attrSetP2. 2130969181 at position 4 is the id
     * that the long consecutive runs in attrSetO1b, attrSetP1 and attrSetR1 skip.
     */
    public static final int[] attrSetT1 = new int[] {
            16842931,
            2130969130,
            2130969131,
            2130969132,
            2130969181,
            2130969191,
            2130969192,
        };
    /**
     * Eleven high-band ids. After 2130968876 the run jumps to 2130968880, skipping 877 to 879;
     * 2130968877 is held by attrSetA at position 9.
     */
    public static final int[] attrSetU1 = new int[] {
            2130968636,
            2130968871,
            2130968872,
            2130968873,
            2130968874,
            2130968875,
            2130968876,
            2130968880,
            2130968881,
            2130968882,
            2130969274,
        };
    public static final int[] attrSetV1 = new int[] {
            2130968634,
            2130968635,
            2130968659,
            2130968801,
            2130968921,
            2130969023,
            2130969465,
            2130969595,
        };
    public static final int[] attrSetW1 = new int[] {
            2130968797,
            2130968935,
            2130968970,
            2130969035,
            2130969449,
            2130969454,
        };
    public static final int[] attrSetX1 = new int[] {
            2130968663,
            2130968664,
        };
    public static final int[] attrSetA2 = new int[] {
            16842766,
            2130968654,
            2130968655,
            2130968677,
            2130968935,
            2130968950,
            2130968978,
            2130968979,
            2130969035,
            2130969045,
            2130969267,
            2130969391,
            2130969415,
            2130969438,
            2130969441,
            2130969449,
            2130969666,
        };
    /**
     * Holds just the first id of attrSetX1. Position 0 gives the same value in both arrays, while
     * position 1 exists only in attrSetX1.
     */
    public static final int[] attrSetQ2 = new int[] {
            2130968663,
        };
    public static final int[] attrSetS2 = new int[] {
            2130969096,
            2130969202,
        };
    public static final int[] attrSetV2 = new int[] {
            2130969008,
            2130969009,
            2130969010,
            2130969011,
            2130969012,
            2130969013,
            2130969014,
        };
    public static final int[] attrSetW2 = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969006,
            2130969015,
            2130969016,
            2130969017,
            2130969655,
        };
    public static final int[] attrSetX2 = new int[] {
            16843017,
            16843264,
            2130969019,
        };
    public static final int[] attrSetB2 = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
        };
    public static final int[] attrSetC2 = new int[] {
            16843173,
            16844052,
        };
    public static final int[] attrSetD2 = new int[] {
            2130968626,
            2130968674,
            2130968694,
            2130968848,
            2130968868,
            2130969061,
            2130969062,
            2130969063,
            2130969064,
            2130969341,
            2130969418,
            2130969419,
            2130969420,
            2130969679,
        };
    /**
     * Four ids equal to positions 12 to 15 of attrSetBigO. attrSetBigL ends with the first three
     * of them at positions 8 to 10 but lacks 2130969349.
     */
    public static final int[] attrSetE2 = new int[] {
            2130969343,
            2130969345,
            2130969346,
            2130969349,
        };
    /**
     * 19 ids: twelve low-band, then seven high-band. Positions 1 to 11 match positions 0 to 10 of
     * attrSetF8 one for one, and its 2130969646 at position 16 is the final entry of attrSetF8.
     */
    public static final int[] attrSetI2 = new int[] {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968870,
            2130969021,
            2130969312,
            2130969314,
            2130969646,
            2130969648,
            2130969650,
        };
    /**
     * Shares its first 16 entries with attrSetL2 and differs only at the tail. Positions 16 to 20
     * hold 2130969681 to 2130969685 here and 2130969680 to 2130969684 there, so each of those
     * slots is off by one between the two arrays. Compared with attrSetI2, it drops 16843552,
     * 16843553 and 2130969646.
     */
    public static final int[] attrSetJ2 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968870,
            2130969021,
            2130969312,
            2130969314,
            2130969648,
            2130969650,
            2130969681,
            2130969682,
            2130969683,
            2130969684,
            2130969685,
        };
    public static final int[] attrSetK2 = new int[] {
            2130968870,
            2130968916,
            2130969021,
            2130969104,
            2130969314,
            2130969358,
            2130969360,
            2130969361,
            2130969362,
            2130969363,
            2130969459,
            2130969648,
        };
    /**
     * 21 ids, the same count as attrSetJ2, with identical entries up to position 15. From position
     * 16 on, its ids are each one lower than attrSetJ2's, so the two cannot be swapped even though
     * their lengths match.
     */
    public static final int[] attrSetL2 = new int[] {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968870,
            2130969021,
            2130969312,
            2130969314,
            2130969648,
            2130969650,
            2130969680,
            2130969681,
            2130969682,
            2130969683,
            2130969684,
        };
    public static final int[] attrSetM2 = new int[] {
            2130969021,
            2130969314,
            2130969315,
            2130969316,
            2130969331,
            2130969333,
            2130969334,
            2130969652,
            2130969653,
            2130969654,
            2130969674,
            2130969675,
            2130969676,
        };
    /**
     * 75 ids: nine low-band, then high-band from position 9. The consecutive run skips 2130969169
     * between 2130969168 and 2130969170; that id sits at position 2 of attrSetQ4b.
     */
    public static final int[] attrSetN2 = new int[] {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968660,
            2130968661,
            2130968662,
            2130968734,
            2130968829,
            2130968830,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151,
            2130969152,
            2130969153,
            2130969154,
            2130969155,
            2130969156,
            2130969157,
            2130969158,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165,
            2130969166,
            2130969167,
            2130969168,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969182,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969193,
            2130969197,
            2130969266,
            2130969270,
            2130969276,
            2130969280,
        };
    public static final int[] attrSetO2 = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968905,
            2130968907,
            2130969271,
            2130969448,
        };
    public static final int[] attrSetP2 = new int[] {
            16842931,
            16842996,
            16842997,
            16843137,
        };
    public static final int[] attrSetQ2b = new int[] {
            2130969065,
            2130969069,
        };
    public static final int[] attrSetR2 = new int[] {
            16843436,
            16843437,
        };
    public static final int[] attrSetS2b = new int[] {
            2130968647,
            2130968648,
            2130968649,
            2130968650,
        };
    public static final int[] attrSetX2b = new int[] {
            2130969234,
            2130969235,
            2130969236,
            2130969237,
            2130969238,
        };
    /**
     * A one-element array; 16843296 is also at position 2 of attrSetA5, after 16842970 and
     * 16843039.
     */
    public static final int[] attrSetY2 = new int[] {
            16843296,
        };
    /**
     * 21 ids. Positions 1 to 4 hold the four low-band ids that fill positions 0 to 3 of attrSetH3.
     * 2130968856, the value attrSetB5 skips in its run, is found here.
     */
    public static final int[] attrSetA3 = new int[] {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968654,
            2130968655,
            2130968856,
            2130968935,
            2130969046,
            2130969048,
            2130969049,
            2130969050,
            2130969053,
            2130969054,
            2130969415,
            2130969438,
            2130969441,
            2130969491,
            2130969492,
        };
    public static final int[] attrSetU3 = new int[] {
            2130968740,
            2130969435,
            2130969458,
        };
    public static final int[] attrSetY3 = new int[] {
            16843277,
            2130968883,
            2130968884,
            2130968885,
            2130968886,
            2130969328,
            2130969401,
            2130969697,
            2130969698,
            2130969699,
        };
    public static final int[] attrSetH3 = new int[] {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969080,
            2130969089,
            2130969090,
            2130969097,
            2130969098,
            2130969102,
        };
    public static final int[] attrSetS3 = new int[] {
            16843237,
            2130968719,
            2130968742,
            2130968744,
            2130968745,
            2130968746,
            2130969415,
            2130969438,
            2130969441,
            2130969485,
            2130969491,
            2130969492,
        };
    public static final int[] attrSetT3 = new int[] {
            2130968707,
            2130969667,
        };
    /**
     * Same two ids, in the same order, as attrSetT3, but a distinct array object. A write into one
     * is not seen through the other.
     */
    public static final int[] attrSetW3 = new int[] {
            2130968707,
            2130969667,
        };
    /**
     * This adjacent pair also appears side by side in larger arrays: at positions 16 and 17 of
     * attrSetBigO, 7 and 8 of attrSetM5, and among the ids of attrSetI0, attrSetA2, attrSetA3,
     * attrSetS3, attrSetL4b and attrSetG6.
     */
    public static final int[] attrSetZ3 = new int[] {
            2130969438,
            2130969441,
        };
    public static final int[] attrSetC4 = new int[] {
            16843958,
            16844159,
            2130969201,
        };
    /**
     * Differs from attrSetC4 only at position 0 (16842804 here, 16843958 there). Positions 1 and 2
     * hold the same ids in both.
     */
    public static final int[] attrSetG4 = new int[] {
            16842804,
            16844159,
            2130969201,
        };
    public static final int[] attrSetK4 = new int[] {
            2130968785,
            2130969105,
        };
    public static final int[] attrSetL4 = new int[] {
            2130969321,
            2130969496,
            2130969614,
        };
    public static final int[] attrSetP4 = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232,
        };
    /**
     * 23 ids: thirteen low-band ones at positions 0 to 12, then ten high-band. 16842754 at
     * position 0 also opens attrSetO5.
     */
    public static final int[] attrSetQ4 = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968613,
            2130968625,
            2130968833,
            2130969053,
            2130969054,
            2130969330,
            2130969446,
            2130969633,
        };
    public static final int[] attrSetR4 = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969390,
            2130969493,
        };
    public static final int[] attrSetS4 = new int[] {
            2130969283,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
        };
    public static final int[] attrSetT4 = new int[] {
            2130968628,
            2130968629,
            2130968916,
            2130969311,
            2130969313,
            2130969358,
            2130969394,
            2130969395,
            2130969396,
            2130969648,
        };
    public static final int[] attrSetU4 = new int[] {
            2130969332,
            2130969335,
        };
    public static final int[] attrSetV4 = new int[] {
            2130968632,
            2130968869,
            2130969127,
            2130969289,
            2130969312,
            2130969450,
        };
    public static final int[] attrSetW4 = new int[] {
            2130968887,
            2130969128,
        };
    public static final int[] attrSetX4 = new int[] {
            2130969546,
            2130969547,
            2130969548,
        };
    public static final int[] attrSetY4 = new int[] {
            2130968654,
            2130968935,
            2130969079,
            2130969084,
            2130969085,
            2130969088,
            2130969100,
            2130969101,
            2130969102,
            2130969120,
            2130969272,
        };
    public static final int[] attrSetK4b = new int[] {
            2130969028,
            2130969273,
        };
    /**
     * 23 ids that include 2130969028, the first id of attrSetK4b, at position 4. The second id of
     * attrSetK4b, 2130969273, is absent here, so a search for it returns a negative result.
     */
    public static final int[] attrSetL4b = new int[] {
            16842964,
            16842973,
            16843039,
            2130968935,
            2130969028,
            2130969079,
            2130969081,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969089,
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969099,
            2130969102,
            2130969272,
            2130969438,
            2130969441,
        };
    public static final int[] attrSetM4 = new int[] {
            2130968782,
            2130969545,
        };
    public static final int[] attrSetN4 = new int[] {
            2130968637,
            2130968913,
            2130968914,
            2130968915,
            2130969200,
            2130969262,
            2130969269,
            2130969317,
            2130969326,
            2130969337,
            2130969417,
            2130969469,
            2130969470,
            2130969471,
            2130969472,
            2130969473,
            2130969634,
            2130969635,
            2130969636,
        };
    public static final int[] attrSetO4 = new int[] {
            16843126,
            16843465,
            2130969340,
        };
    public static final int[] attrSetP4b = new int[] {
            2130969482,
        };
    /**
     * Five ids mixing two low-band and three high-band. 2130969169 at position 2 is the value
     * missing from attrSetN2's consecutive run.
     */
    public static final int[] attrSetQ4b = new int[] {
            16842972,
            16843551,
            2130969169,
            2130969312,
            2130969677,
        };
    public static final int[] attrSetR4b = new int[] {
            2130969257,
        };
    public static final int[] attrSetT4b = new int[] {
            2130969278,
            2130969670,
        };
    public static final int[] attrSetU4b = new int[] {
            2130969342,
            2130969348,
        };
    public static final int[] attrSetV4b = new int[] {
            16842948,
            16842987,
            16842993,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
            2130969129,
            2130969414,
            2130969464,
            2130969475,
        };
    public static final int[] attrSetW4b = new int[] {
            2130969075,
        };
    public static final int[] attrSetY4b = new int[] {
            2130968670,
        };
    public static final int[] attrSetA5 = new int[] {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968787,
            2130968824,
            2130968888,
            2130969025,
            2130969055,
            2130969126,
            2130969397,
            2130969398,
            2130969426,
            2130969427,
            2130969494,
            2130969503,
            2130969678,
        };
    /**
     * Ten ids running from 2130968851 to 2130968861 with 2130968856 left out. A binary search for
     * 2130968856 therefore returns -6, for insertion point 5.
     */
    public static final int[] attrSetB5 = new int[] {
            2130968851,
            2130968852,
            2130968853,
            2130968854,
            2130968855,
            2130968857,
            2130968858,
            2130968859,
            2130968860,
            2130968861,
        };
    public static final int[] attrSetM5 = new int[] {
            2130968840,
            2130968841,
            2130968842,
            2130968843,
            2130968844,
            2130968845,
            2130968846,
            2130969438,
            2130969441,
            2130969491,
            2130969492,
        };
    public static final int[] attrSetW5 = new int[] {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969026,
            2130969027,
            2130969118,
            2130969119,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969604,
            2130969605,
            2130969606,
            2130969610,
            2130969638,
            2130969639,
            2130969640,
            2130969642,
        };
    public static final int[] attrSetX5 = new int[] {
            2130969461,
            2130969462,
            2130969463,
        };
    public static final int[] attrSetY5 = new int[] {
            16843039,
            2130968612,
            2130968630,
            2130968651,
            2130968654,
            2130968655,
            2130968935,
            2130969263,
        };
    public static final int[] attrSetH5 = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969375,
        };
    public static final int[] attrSetI5 = new int[] {
            16842960,
            2130968831,
        };
    /**
     * Same six ids in the same order as attrSetH. An index valid for one returns the same id from
     * the other, but the two are still separate arrays.
     */
    public static final int[] attrSetJ5 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533,
        };
    public static final int[] attrSetK5 = new int[] {
            16843161,
        };
    public static final int[] attrSetL5 = new int[] {
            2130968889,
        };
    public static final int[] attrSetM5b = new int[] {
            16843044,
            16843045,
            16843074,
            2130969452,
            2130969468,
            2130969510,
            2130969511,
            2130969515,
            2130969601,
            2130969602,
            2130969603,
            2130969637,
            2130969644,
            2130969645,
        };
    public static final int[] attrSetN5 = new int[] {
            2130969667,
        };
    public static final int[] attrSetO5 = new int[] {
            16842754,
            16842994,
            16843087,
        };
    /**
     * 26 ids running from 2130969518 to 2130969544 with only 2130969541 absent. Up to position 22
     * the id equals 2130969518 plus the position; from position 23 on it equals 2130969519 plus
     * the position, so 2130969544 is at 25.
     */
    public static final int[] attrSetP5 = new int[] {
            2130969518,
            2130969519,
            2130969520,
            2130969521,
            2130969522,
            2130969523,
            2130969524,
            2130969525,
            2130969526,
            2130969527,
            2130969528,
            2130969529,
            2130969530,
            2130969531,
            2130969532,
            2130969533,
            2130969534,
            2130969535,
            2130969536,
            2130969537,
            2130969538,
            2130969539,
            2130969540,
            2130969542,
            2130969543,
            2130969544,
        };
    public static final int[] attrSetQ6 = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969007,
            2130969016,
            2130969549,
            2130969583,
        };
    public static final int[] attrSetE6 = new int[] {
            2130969581,
        };
    /**
     * 65 ids, so 64, the highest position constant in the class, is exactly its last valid index,
     * and attrSetG6[64] is 2130969502. The five low-band ids fill positions 0 to 4.
     */
    public static final int[] attrSetG6 = new int[] {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            2130968683,
            2130968684,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968862,
            2130968863,
            2130968864,
            2130968865,
            2130968866,
            2130968867,
            2130968942,
            2130968943,
            2130968944,
            2130968945,
            2130968946,
            2130968947,
            2130968953,
            2130968954,
            2130968955,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968962,
            2130969030,
            2130969031,
            2130969032,
            2130969033,
            2130969038,
            2130969039,
            2130969040,
            2130969041,
            2130969353,
            2130969354,
            2130969355,
            2130969356,
            2130969357,
            2130969368,
            2130969369,
            2130969370,
            2130969387,
            2130969388,
            2130969389,
            2130969438,
            2130969441,
            2130969477,
            2130969478,
            2130969479,
            2130969480,
            2130969481,
            2130969500,
            2130969501,
            2130969502,
        };
    public static final int[] attrSetS7 = new int[] {
            16842804,
            2130968948,
            2130968949,
        };
    /**
     * 30 ids. The run 2130968834 to 2130968839 sits at positions 5 to 10 here and at positions 3
     * to 8 in attrSetA.
     */
    public static final int[] attrSetW7 = new int[] {
            16842927,
            16843072,
            2130968701,
            2130968795,
            2130968796,
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130968839,
            2130969220,
            2130969221,
            2130969264,
            2130969272,
            2130969319,
            2130969320,
            2130969375,
            2130969495,
            2130969497,
            2130969498,
            2130969613,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969621,
            2130969622,
            2130969623,
            2130969624,
        };
    public static final int[] attrSetX7 = new int[] {
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968654,
        };
    /**
     * Twelve ids whose first eleven equal positions 1 to 11 of attrSetI2. An index k here matches
     * k plus 1 there for k from 0 to 10, and the last id, 2130969646, is at position 16 in
     * attrSetI2.
     */
    public static final int[] attrSetF8 = new int[] {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130969646,
        };
    /**
     * Eleven ids. 16842960 at position 0 also leads attrSetI and attrSetI5, and 2130969128 appears
     * again as the second id of attrSetW4.
     */
    public static final int[] attrSetG8 = new int[] {
            16842960,
            2130968644,
            2130968827,
            2130968828,
            2130968930,
            2130969128,
            2130969309,
            2130969358,
            2130969476,
            2130969647,
            2130969649,
        };
    /**
     * Five ids. 2130968831 at position 0 is the second id of attrSetI5, and the other four step by
     * one from 2130969410 to 2130969413.
     */
    public static final int[] attrSetH8 = new int[] {
            2130968831,
            2130969410,
            2130969411,
            2130969412,
            2130969413,
        };
    public static final int[] attrSetI8 = new int[] {
            16842752,
            16842970,
            2130969344,
            2130969347,
            2130969593,
        };
    public static final int[] attrSetJ8 = new int[] {
            16842964,
            2130968654,
            2130968655,
        };
    public static final int[] attrSetK8 = new int[] {
            16842948,
        };
    /**
     * Three low-band ids. 16842994 and 16842995 follow 16842960, and 16842994 is also at position
     * 0 of attrSetG and position 1 of attrSetO5.
     */
    public static final int[] attrSetL8 = new int[] {
            16842960,
            16842994,
            16842995,
        };
}
