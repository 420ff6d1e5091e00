package objects;

/**
 * Holds either a player or an article. Each setter clears the other, so after a setter at most one
 * is non-null.
 */
public class SearchHistoryItem {
    private Player player;
    private Article article;
    
    public SearchHistoryItem(){
        player = null;
        article = null;
    }
    
    public SearchHistoryItem(Player player){
        this.player = player;
        article = null;
    }
    
    public SearchHistoryItem(Article article){
        player = null;
        this.article = article;
    }
    
    public void setArticle(Article article){
        player = null;
        this.article = article;
    }
    
    public void setPlayer(Player player){
        this.player = player;
        article = null;
    }
    
    public Player getPlayer(){
        return this.player;
    }
    
    public Article getArticle(){
        return this.article;
    }
    
    @Override
    public boolean equals(Object o){
        boolean result = true;
        
        // Another item is compared by what it holds.
        if (o instanceof SearchHistoryItem)
            o = (((SearchHistoryItem)o).player != null) ? ((SearchHistoryItem)o).player : ((SearchHistoryItem)o).article;
        boolean allNull = (o == null && article == null && player == null) ? true : false;
        boolean samePlayer =  (o instanceof Player) && o.equals(this.player);
        boolean sameArticle =  (o instanceof Article) && o.equals(this.article);
        
        // When o is null and nothing is held, the result is true. Otherwise o is compared with the
        // held player, or with the article when no player is held.
        result = (!allNull) ? ((player != null) ? samePlayer : sameArticle) : result;
        
        return result;
    }
}
