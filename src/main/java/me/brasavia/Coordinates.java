package me.brasavia;

public interface Coordinates {

    int getX();

    int getY();

    int getZ();
}
