/*
 * Categories of coloring pages, each carrying a fixed integer code equal to its position in the
 * declaration list, counting from zero.
 */
package com.fenvobex.coloringbooks.model;

public enum Category {
    FLORAS (0),
    ANIMALS (1),
    MANDALAS (2),
    SEAWORLD (3),
    BIRDS (4),
    OWLS (5),
    ZODIAC (6),
    LOVE (7),
    BUTTERFLIES (8),
    FOOD (9),
    ORIENTAL (10),
    PATTERN (11),
    CHRISTMASS (12),
    FACES (13);


    /**
     * Assigned once by the constructor and exposed through getValue.
     */
    private final int value;

    public int getValue() { return value; }

    Category(int value){
        this.value = value;
    }

}
