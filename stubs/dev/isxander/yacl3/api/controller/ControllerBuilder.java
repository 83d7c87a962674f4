package dev.isxander.yacl3.api.controller;

/** Stand-in for YetAnotherConfigLib's controller: how an option of type T is edited. */
public interface ControllerBuilder<T> {
}
