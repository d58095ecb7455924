package models;

/** One number of a bet grid and the amount typed beside it. */
public final class BetNumber {
    public final String number;
    public String qty = "";

    public BetNumber(String number) {
        this.number = number;
    }
}
