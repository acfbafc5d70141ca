(function(){window.__jalvibex_loaded=true;})();
