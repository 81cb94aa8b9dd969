/*
 * Models a sliding-tile puzzle on a width-by-height grid, with Integer.MAX_VALUE marking the empty
 * cell. The constructor fills the grid in order, shuffle applies random moves through next, and
 * isWon checks that the tiles read in ascending order. next changes the board array in place and
 * returns a new game that holds the same array, so only the returned game's empty position matches
 * the board.
 */
package longest.game.carre_magique;

import java.util.ArrayList;

public class MainGame {
    private static final boolean IMPOSSIBLE = false;
    private final int height;
    private final int width;
    private final int[][] board ;
    /**
     * Empty cell position encoded as i + j*width, where i is the first board index and j the
     * second; get_i and get_j decode it.
     */
    private final int pos_cell ;

    public MainGame(int height, int width) {
        this.height = height;
        this.width = width;

        this.board = new int[width][height] ;
        int pos_cell_tmp = 0 ;

        ArrayList<Integer> pos = new ArrayList();
        for (int i = 1; i < width*height; i++) {
            pos.add(i) ;
        }
        // The last slot is the empty cell, so a fresh board ends on it.
        pos.add(Integer.MAX_VALUE);

        for(int i=0 ; i< width ; i++) {
            for (int j = 0; j < height; j++) {
                // Row-major index into pos; with width 3 and height 2, i=2, j=1 gives coord 5, the
                // empty cell, stored as pos_cell 2+1*3=5.
                int coord = (i*height)+j ;
                int elt = pos.get(coord) ;
                board[i][j] = elt ;
                if(elt == Integer.MAX_VALUE) pos_cell_tmp = i + j*width ;
            }
        }
        this.pos_cell = pos_cell_tmp ;
    }

    public MainGame shuffle(int nbr){
        MainGame mg = this ;
        // With nbr zero or negative, this game is returned unchanged.
        for(int i =0 ; i< nbr ; i++) mg = mg.next(Direction.randomDir()) ;
        return mg ;
    }

    public int getPos() { return pos_cell; }
    public int[][] getBoard() { return board; }
    public int get_i(int pos) { return pos%width; }
    public int get_j(int pos) { return pos/width; }

    private MainGame(int height, int width, int pos_cell, int[][] board){
        this.width = width;
        this.height = height;
        this.pos_cell = pos_cell;
        this.board = board ;
    }
    public MainGame next(Direction dir) {
        int pos_cell = this.pos_cell ;

        // RIGHT and LEFT move j by one (the position by width), TOP and BOTTOM move i by one; a
        // move off the edge leaves the position unchanged.
        switch (dir) {
            case RIGHT:
                if(get_j(this.pos_cell) != height-1) pos_cell += width;
            break;
            case LEFT:
                if(get_j(this.pos_cell) != 0) pos_cell -= width;
            break;
            case TOP:
                if(get_i(this.pos_cell) != 0) pos_cell -= 1;
            break;
            case BOTTOM:
                if(get_i(this.pos_cell) != width-1) pos_cell += 1;
            break;
            default:
            break;
        }
        // Moves the neighbouring tile into the old empty cell; on a blocked move both positions
        // are equal, so the cell simply stays empty.
        board[get_i(this.pos_cell)][get_j(this.pos_cell)] = board[get_i(pos_cell)][get_j(pos_cell)];
        board[get_i(pos_cell)][get_j(pos_cell)] = Integer.MAX_VALUE;
        return new MainGame(height, width, pos_cell, board);
    }

    public boolean isWon(){
        int prev = 0;
        for(int i =0 ; i< width ; i++) {
            for (int j = 0; j < height; j++) {
                // Checks row-major order is non-decreasing; MAX_VALUE passes only if nothing
                // follows it but other MAX_VALUE cells, so the empty cell must be last.
                if(this.board[i][j] < prev) return false ;
                prev = board[i][j] ;
            }
        }
        return true ;
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();
        int sum = 0 ;
        for(int i =0 ; i< width ; i++) {
            s.append("[");
            for (int j = 0; j < height; j++) {
                int a = board[i][j];
                boolean is_a_empty = a == Integer.MAX_VALUE;
                if(! is_a_empty) {
                    s.append(a).append("  ");
                    sum += a;
                }else s.append("XX  ");
            }
            s.append("]\n");
        }
        // The sum covers tiles only, since the empty cell is skipped above.
        s.append(this.isWon() + "  " + sum);
        return s.toString() ;
    }

}
