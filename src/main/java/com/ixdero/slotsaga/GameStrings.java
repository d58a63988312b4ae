/*
 * Holds every user-visible text of the game as static fields and fills them for one language at a
 * time. Callers set language and then call loadStrings, which matches it against the two supported
 * codes and assigns each field its text in that language. Other code then reads the fields
 * directly. All state is static, so the whole program shares one active string set, and calling
 * loadStrings again after changing language replaces it. Many messages are split over several
 * consecutive fields, one per displayed line, so those fields only read correctly when shown
 * together and in order.
 */
package com.ixdero.slotsaga;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * through the class name.
 */
abstract class GameStrings {
    // Language code that selects the string set, e.g. "en" or "es"
    static String language;
    
    /**
     * Every field stays null until loadStrings has run with a supported language, so reading one
     * earlier yields null.
     */
    static String gamesLabel;
    static String englishName;
    static String languageLabel;
    
    /**
     * The amounts in addCoinPrompt and addMinutePrompt are literal text, so changing an amount
     * means editing the string in both language branches.
     */
    static String addMinutePrompt;
    static String needMoreTimePrompt;
    static String addCoinPrompt;
    static String noCoinPrompt;
    static String needOneMoreHandPrompt;
    
    static String addMoreUsingLabel;
    static String congratulationMessage;
    static String niceDayMessage;
    
    /**
     * Two halves of one sentence, meant to be shown one above the other.
     */
    static String reachEndLine1;
    static String reachEndLine2;
    
    static String totalCollectionLabel;
    static String collectDiamondMessage;
    static String dontWasteMessage;
    static String collectNowLabel;
    static String loginDiamondFullMessage;
    
    static String addLabel;
    static String freeLabel;
    static String shopLabel;
    static String scoreLabel;
    static String completedLabel;
    static String coinEmptyMessage;
    static String timeUpMessage;
    static String selectDiamondAmountMessage;
    
    static String gameChipsLabel;
    
    /**
     * Single words and fragments rather than whole sentences; any caller that joins them relies on
     * both branches defining every one of them.
     */
    static String failedLabel;
    static String andGetLabel;
    static String inLabel;
    static String clearLabel;
    static String objectiveLabel;
    static String levelLabel;
    
    /**
     * Three lines of one confirmation question. The line breaks fall at different words in each
     * language, so changing the wording may mean editing all three fields.
     */
    static String abandonConfirmLine1;
    static String abandonConfirmLine2;
    static String abandonConfirmLine3;
    
    static String abandonLabel;
    static String noLabel;
    static String yesLabel;
    static String noLimitLabel;
    static String timeLeftLabel;
    static String reachLabel;
    static String collectLabel;
    static String clearedLabel;
    static String getLabel;
    
    
    
    // ----------- HINT -----------
    
    static String forTheLevelLabel;
    /**
     * Hint texts, where consecutive fields usually continue one sentence across lines.
     */
    static String itemCountLabel;
    static String youCanHoldLabel;
    static String pressToHoldMessage;
    
    /**
     * Read top to bottom, this group forms one hint: the header, two lines about choosing items,
     * and then finallyPressHint followed by spinHint.
     */
    static String suggestionHeader;
    static String pickHigherPriceHint;
    static String difficultHint;
    static String finallyPressHint;
    static String spinHint;
    
    static String sometimesObjectiveHint;
    static String clearJellyHint;
    static String ofItemsHint;
    static String matchThreeHint;
    static String anyItemsJellyHint;
    
    static String gameObjectiveHint;
    static String objectiveStatedHint;
    /**
     * The two languages split this hint at different points: in English needMatchFourHint ends
     * with "match 4", while in Spanish bombAccessHint begins with it. Edit the whole group
     * together.
     */
    static String needMatchFourHint;
    static String bombAccessHint;
    static String distantPlacesHint;
    static String getBombHint;
    static String pressBombHint;
    static String explodeBombHint;
    
    /**
     * The last eight hint fields form two paragraphs: two lines about items under jelly, then six
     * lines about paying the bet on every spin.
     */
    static String findAllItemsHint;
    static String underJellyHint;
    static String enoughChipsHint;
    static String everySpinHint;
    static String payForBetHint;
    static String winningIncreaseHint;
    static String chipsZeroHint;
    static String loseLevelHint;
    
    
    //----------- INFO LABEL -----------
    
    static String rateLabel;
    /**
     * privacyPolicyLabel and infoLabel get identical text in both branches.
     */
    static String privacyPolicyLabel;
    static String infoLabel;
    
    static String userIdLabel;
    static String musicAndSoundLabel;
    static String graphicsLabel;

    static String specialThanksLabel;

    /**
     * Separate on and off texts for each of the two audio settings, so the text shown must be
     * picked by the setting's current state.
     */
    static String soundEffectOffLabel;
    static String soundEffectOnLabel;
    static String musicOffLabel;
    static String musicOnLabel;
    
    static String rateAppPrompt;
    
    /**
     * A question followed by two lines of one request.
     */
    static String loveGamePrompt;
    static String loveItPleaseLine1;
    static String loveItPleaseLine2;

    
    
    static String sendingMessage;
    static String ratePlayStoreMessage;
    
    
    
    /**
     * language must be set before this call, because a null language makes compareTo throw
     * NullPointerException. Matching is exact and case-sensitive, so "EN" or "en-US" match neither
     * branch. In that case nothing is assigned and every field keeps its earlier value, or stays
     * null on the first call.
     */
    public static void loadStrings() {
        
        if (language.compareTo("en") == 0) {
            
            // The English and Spanish branches assign the same fields in the same order. A field
            // added to the class must be assigned in both; otherwise it keeps the previous
            // language's text after a switch.
            gamesLabel = "GAMES";
            englishName = "English";
            languageLabel = "Language";
            
            ratePlayStoreMessage = "Please rate at PlayStore..";
            sendingMessage = "Sending to our system..";
            
            rateLabel = "Rate";
            rateAppPrompt = "Do you want RATE our app?";
            soundEffectOffLabel = "Sound effect OFF";
            soundEffectOnLabel = "Sound effect ON";
            musicOffLabel = "Music background OFF";
            musicOnLabel = "Music background ON";
            
            loveGamePrompt = "Do you love this game?";
            loveItPleaseLine1 = "If you love it, please";
            loveItPleaseLine2 = "rate it for us, thanks!";
            
            privacyPolicyLabel = "Privacy Policy";
            infoLabel = "Info";
            userIdLabel = "Your User ID:";
            musicAndSoundLabel = "Music & Sound";
            graphicsLabel = "Graphics";
            specialThanksLabel = "Special thanks to";
            
            getLabel = "GET";
            clearedLabel = "CLEARED";
            collectLabel = "COLLECT";
            reachLabel = "REACH";
            timeLeftLabel = "TIME LEFT:";
            noLimitLabel = "NO LIMIT";
            yesLabel = "YES";
            noLabel = "NO";
            abandonLabel = "ABANDON";
            abandonConfirmLine1 = "Are you sure you";
            abandonConfirmLine2 = "want to abandon";
            abandonConfirmLine3 = "this level?";
            
            levelLabel = "LEVEL";
            objectiveLabel = "OBJECTIVE";
            clearLabel = "CLEAR";
            inLabel = "IN";
            andGetLabel = "AND GET";
            failedLabel = "FAILED!";
            
            timeUpMessage = "Time Up! Game over";
            coinEmptyMessage = "Your coin is empty!";
            completedLabel = "COMPLETED";
            scoreLabel = "SCORE";
            shopLabel = "SHOP";
            freeLabel = "FREE";
            addLabel = "ADD";
            selectDiamondAmountMessage = "Select amount to add using diamond";
            
            gameChipsLabel = "Your game cips";
            
            forTheLevelLabel = "for the level";
            itemCountLabel = "Number of item";
            youCanHoldLabel = "you can hold";
            pressToHoldMessage = "Press any item to hold";
            
            suggestionHeader = "Suggession:";
            pickHigherPriceHint = "Pick higher price item.";
            difficultHint = "But they are generally difficult";
            finallyPressHint = "Finaly, Press";
            spinHint = "here to Spin";
            sometimesObjectiveHint = "Sometimes your objective is";
            clearJellyHint = "to clear the jelly on the top";
            ofItemsHint = "of items.";
            matchThreeHint = "You do that by match 3";
            anyItemsJellyHint = "any items on the jelly.";
            gameObjectiveHint = "Your game objective";
            objectiveStatedHint = "usually is stated here.";
            needMatchFourHint = "Sometimes you need match 4";
            bombAccessHint = "to generate a bomb, to access";
            distantPlacesHint = "distant places.";
            getBombHint = "Once you get the bomb,";
            pressBombHint = "You can press on it";
            explodeBombHint = "to explode it.";
            findAllItemsHint = "At this level, you got to find all";
            underJellyHint = "of these items underneath jelly.";
            enoughChipsHint = "Make sure you always got enough";
            everySpinHint = "chips on every spin. Because every";
            payForBetHint = "spin, you actually pay for the bet.";
            winningIncreaseHint = "Only on winning can you increase the";
            chipsZeroHint = "chips. If the chips become zero, you";
            loseLevelHint = "lose the level.";
            
            loginDiamondFullMessage = "Login diamond is full charged";
            collectNowLabel = "Collect it Now!";
            dontWasteMessage = "Don't waste it";
            collectDiamondMessage = "Collect your diamond now!";
            totalCollectionLabel = "TOTAL COLLECTION";
            reachEndLine1 = "You reach at the";
            reachEndLine2 = "end of our game";
            
            congratulationMessage = "Congrutalation!";
            niceDayMessage = "& have a nice day";
            
            addMoreUsingLabel = "ADD MORE USING";
            needOneMoreHandPrompt = "Need one more hand?";
            noCoinPrompt = "No coin to continue!";
            addCoinPrompt = "Add 2000 more coin?";
            needMoreTimePrompt = "Need more time!";
            addMinutePrompt = "Add 1 minute?";
        } else if (language.compareTo("es") == 0) {
            
            gamesLabel = "JUEGOS";
            // Holds the language's name written in English: "Spanish" here and "English" in the
            // other branch.
            englishName = "Spanish";
            languageLabel = "Idioma";
            
            ratePlayStoreMessage = "Por favor califique en PlayStore..";
            sendingMessage = "Enviando a nuestro sistema ..";
            
            rateLabel = "Tarifa";
            rateAppPrompt = "¿Quieres valorar nuestro juego?";
            soundEffectOffLabel = "Desactivar el efecto de sonido";
            soundEffectOnLabel = "Activar el efecto de sonido";
            musicOffLabel = "Desactivar fondo musical";
            musicOnLabel = "Activar fondo musical";
            
            loveGamePrompt = "¿Te encanta este juego?";
            loveItPleaseLine1 = "¡Si usted lo ama, por favor tarifa";
            loveItPleaseLine2 = "él para nosotros, gracias!";
            
            privacyPolicyLabel = "Privacy Policy";
            infoLabel = "Info";
            userIdLabel = "Su ID de usuario:";
            musicAndSoundLabel = "Musica y sonido";
            graphicsLabel = "Gráficos";
            specialThanksLabel = "Agradecimientos especiales a";
            
            getLabel = "OBTENER";
            clearedLabel = "BORRADO";
            collectLabel = "RECOGER";
            reachLabel = "ALCANZAR";
            timeLeftLabel = "TIEMPO:";
            noLimitLabel = "SIN LÍMITE";
            yesLabel = "SÍ";
            noLabel = "NO";
            abandonLabel = "ABANDONAR";
            abandonConfirmLine1 = "¿Estás seguro de";
            abandonConfirmLine2 = "que quieres abandonar";
            abandonConfirmLine3 = "este nivel?";
            
            levelLabel = "NIVEL";
            objectiveLabel = "OBJETIVO";
            clearLabel = "CLARO";
            inLabel = "EN";
            andGetLabel = "Y OBTENER";
            failedLabel = "FALLASTE!";
            
            timeUpMessage = "Tiempo hasta! Juego terminado";
            coinEmptyMessage = "Tu moneda esta vacia!";
            completedLabel = "TERMINADO";
            scoreLabel = "PUNTUACION";
            shopLabel = "TIENDA";
            freeLabel = "GRATIS";
            addLabel = "AÑADIR";
            selectDiamondAmountMessage = "Añadir utilizando diamantes";
            
            gameChipsLabel = "Tu juego cips";
            
            forTheLevelLabel = "para el nivel";
            itemCountLabel = "Número de elemento";
            youCanHoldLabel = "que puede mantener";
            pressToHoldMessage = "Presione elemento para mantener";
            
            suggestionHeader = "Sugerencia:";
            pickHigherPriceHint = "Elija artículo de precio alto.";
            difficultHint = "Pero normalmente les dificulta";
            finallyPressHint = "Finalmente, pulsa";
            spinHint = "aquí para girar";
            sometimesObjectiveHint = "En algún momento, su objetivo es";
            clearJellyHint = "limpiar la gelatina en la parte";
            ofItemsHint = "superior de un elemento.";
            matchThreeHint = "Lo haces haciendo coincidir";
            anyItemsJellyHint = "3 objetos en la gelatina";
            gameObjectiveHint = "Tus objetivos de juego";
            objectiveStatedHint = "están indicados aquí.";
            needMatchFourHint = "En algún momento necesitas el";
            bombAccessHint = "match 4 para generar una bomba,";
            distantPlacesHint = "para acceder a lugares a distancia";
            getBombHint = "Una vez que tengas la";
            pressBombHint = "bomba, puedes presionarla";
            explodeBombHint = "para explotarla.";
            findAllItemsHint = "En este nivel, tienes que encontrar todos";
            underJellyHint = "estos elementos debajo de la jalea.";
            enoughChipsHint = "Asegúrate de tener siempre";
            everySpinHint = "suficientes cips en cada giro. Porque,";
            payForBetHint = "en cada giro pagas la apuesta.";
            winningIncreaseHint = "Solo al ganar puedes aumentar las";
            chipsZeroHint = "fichas. Si las fichas se vuelven cero,";
            loseLevelHint = "pierdes el nivel.";
            
            loginDiamondFullMessage = "Puntos gratuitos completados";
            collectNowLabel = "¡Consíguelo ahora!";
            dontWasteMessage = "No desperdicies";
            collectDiamondMessage = "¡Obtén tus puntos gratis ahora!";
            totalCollectionLabel = "COLECCIÓN TOTAL";
            reachEndLine1 = "Llegas al final";
            reachEndLine2 = "de nuestro juego.";
            
            // In Spanish the joining "& que" ends congratulationMessage instead of starting
            // niceDayMessage, so these two fields must always be displayed as a pair.
            congratulationMessage = "¡Congrutación! & que";
            niceDayMessage = "tengas un buen día";
            
            addMoreUsingLabel = "AÑADIR MÁS USANDO";
            needOneMoreHandPrompt = "¿Necesitas una mano más?";
            noCoinPrompt = "¡No más monedas!";
            addCoinPrompt = "Añadir 2000 monedas más?";
            needMoreTimePrompt = "¡Necesito mas tiempo!";
            addMinutePrompt = "¿Agregar 1 minuto?";
        }
        
    }
    
}
