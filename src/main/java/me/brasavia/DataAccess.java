package me.brasavia;

interface DataAccess extends O00O00OOOOO {
    <T> O00OO0000O0<T> get(O0000000OO0<T> key);
}
