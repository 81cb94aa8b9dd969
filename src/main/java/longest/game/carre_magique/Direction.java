package longest.game.carre_magique;

public enum Direction {
	LEFT, RIGHT, TOP, BOTTOM;

	public static final Direction randomDir() { // this functions allow us to
												// generates random direction
		switch ((int) (Math.random() * 4)) {
		case 0:
			return LEFT;
		case 1:
			return RIGHT;
		case 2:
			return TOP;
		case 3:
			return BOTTOM;
		}
		return null;
	}
}
