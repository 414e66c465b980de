package model;

/**
 * Common base of the server entities parsed from JSON.
 */
public abstract class BaseEntity {
}
